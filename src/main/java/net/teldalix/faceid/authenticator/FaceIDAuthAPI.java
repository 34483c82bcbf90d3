/*
 * Base for a face authentication client that drives the shared liveness detector and reports
 * through the CommunicationProtocol callbacks. Construction runs setupConfig, which completes the
 * config and pushes it, along with a FaceAuthResultListener for this object, into the
 * LivenessDetector singleton. start and stop then delegate to that singleton. Because the
 * singleton is shared, each new instance replaces the config and listener registered by earlier
 * ones. parseFaceVector turns a vector string into a FaceStructure and hands it to onSuccess, or
 * calls onError when the string is empty.
 */
package net.teldalix.faceid.authenticator;

import listeners.FaceAuthResultListener;

import android.content.Context;

import com.privelio.authenticator.R;
import net.teldalix.faceid.authenticator.model.CommunicationProtocol;
import net.teldalix.faceid.authenticator.model.ErrorType;
import net.teldalix.faceid.authenticator.model.FaceIDAuthError;
import net.teldalix.faceid.authenticator.model.FaceStructure;
import net.teldalix.faceid.authenticator.model.FaceTemplate;
import com.selrelix.didm_selfid_sdk.liveness.LivenessDetector;
import net.teldalix.liveness.model.LivenessColor;
import net.teldalix.liveness.model.LivenessConfigProperties;
import net.teldalix.liveness.model.LivenessText;

import java.util.ArrayList;
import java.util.List;

public abstract class FaceIDAuthAPI implements CommunicationProtocol {

    public static final String DEFAULT_MESSAGE = "DEFAULT_MESSAGE";
    public static final String TAG = "FACE_AUTH_API";
    public LivenessConfigProperties livenessConfigProperties;
    public final Context context;

    public FaceIDAuthAPI(final Context context, final LivenessConfigProperties livenessConfigProperties) {
        this.livenessConfigProperties = livenessConfigProperties;
        this.context = context;
        setupConfig();
    }

    public static Context getContext(FaceIDAuthAPI api) {
        return api.context;
    }

    public LivenessConfigProperties getLineLivenessConfigProperties() {
        return livenessConfigProperties;
    }

    /**
     * Only replaces the local field; the detector keeps the config pushed by setupConfig until
     * setupConfig runs again.
     */
    public void setLineLivenessConfigProperties(LivenessConfigProperties livenessConfigProperties) {
        this.livenessConfigProperties = livenessConfigProperties;
    }

    public void start() {
        LivenessDetector.sdk(context).API.displayFaceAliveDialog();
    }

    public void stop() {
        LivenessDetector.sdk(context).API.stop();
    }

    // Fills in default success message settings, then registers the config and result listener with the detector
    public final void setupConfig() {
        if (livenessConfigProperties == null) livenessConfigProperties = new LivenessConfigProperties();

        LivenessText successMessage = livenessConfigProperties.getSuccessMessage();
        // A missing message, or one whose text is the DEFAULT_MESSAGE placeholder, is rebuilt
        // entirely from resources. Otherwise only an absent or empty color hex and a size of 0 are
        // filled in: size 0 becomes config_text_info_size, while size 14 is kept.
        if (successMessage == null || successMessage.getText().equals(DEFAULT_MESSAGE)) {
            successMessage = new LivenessText(context.getResources().getString(R.string.config_success_tex))
                    .setColor(new LivenessColor(context.getResources().getString(R.string.config_success_tex_color_hex)))
                    .setSize(context.getResources().getInteger(R.integer.config_text_info_size));
            livenessConfigProperties.setSuccessMessage(successMessage);
        } else {
            successMessage.setColor(successMessage.getColor() == null || successMessage.getColor().getColorHex().isEmpty() ? new LivenessColor(context.getResources().getString(R.string.config_success_tex_color_hex)) : successMessage.getColor());
            successMessage.setSize(successMessage.getSize() == 0 ? context.getResources().getInteger(R.integer.config_text_info_size) : successMessage.getSize());
        }

        LivenessDetector.sdk(context).API.setLivenessConfigProperties(livenessConfigProperties);
        LivenessDetector.sdk(context).API.setLivenessResultListener(new FaceAuthResultListener(this));
    }

    public static void parseFaceVector(FaceIDAuthAPI api, String base64FaceVector) {
        // An empty string reports FACE_NOT_FOUND through onError instead of producing a template.
        if (base64FaceVector.isEmpty()) {
            FaceIDAuthError error = new FaceIDAuthError(ErrorType.FACE_NOT_FOUND, api.context.getString(R.string.error_model));
            api.onError(error);
        } else {
            FaceStructure faceStructure = new FaceStructure();
            List<FaceTemplate> faceTemplateList = new ArrayList<>();
            FaceTemplate faceTemplate = new FaceTemplate();
            faceTemplate.setAngle("FRONT");
            faceTemplate.setMock("ANGLE");
            // The string is split on commas and each piece is parsed as a double, so "0.5,-1.2"
            // gives [0.5, -1.2]; a piece that is not a number makes parseDouble throw
            // NumberFormatException out of this method.
            String[] arrStrValues = base64FaceVector.split(",");
            double[] arrDoubleValues = new double[arrStrValues.length];
            for (int i = 0; i < arrStrValues.length; i++) {
                arrDoubleValues[i] = Double.parseDouble(arrStrValues[i]);
            }
            faceTemplate.setFaceVector(arrDoubleValues);
            faceTemplateList.add(faceTemplate);
            faceStructure.setFaceTemplates(faceTemplateList);
            api.onSuccess(faceStructure);
        }
    }

}
