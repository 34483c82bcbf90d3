/*
 * Hosts a full-screen camera preview that scans a QR code and turns it into a device registration
 * request. onCreate looks up the registration controller, then builds the layout and reads the
 * screen size, then the camera preview, then the content view. The order matters because each step
 * uses fields the previous one filled. When the preview reports a code, ScanResultHandler finishes
 * the activity and passes the code to handleScannedCode, which parses it and may call
 * submitRegistration. Pausing releases the preview and finishes the activity, so the scanner never
 * resumes.
 */
package net.teldalix.did.common.registration.qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.camera.CameraFactory;
import net.teldalix.did.common.camera.CameraPreview;
import net.teldalix.did.common.camera.DetectionListener;
import net.teldalix.did.common.camera.PreviewProvider;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.common.registration.payload.QRCodeRegistrationContent;
import net.teldalix.did.locator.AppComponentProvider;

public class QRCodeDeviceRegistrationActivity extends Activity {

    Context context;

    LinearLayout rootLayout;
    FrameLayout scannerContainer;

    int screenWidth;
    int screenHeight;
    PreviewProvider preview;
    Persistence persistence;
    CameraFactory qrConfig;
    DeviceRegistrationApi registrationController;

    /**
     * Creates the vertical root layout and the frame that will hold the preview, and returns the
     * current display size. initScanner and attachViews both rely on these views already existing,
     * so this must run first.
     */
    private DisplayMetrics setupLayout(){
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        scannerContainer = new FrameLayout(context);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Reads the registrationUrl extra. With no intent, no extras or no such key the result is the
     * empty string, and the scanned code is then sent on its own.
     */
    private String getRegistrationUrl(){
      Intent intent = getIntent();
      String result = "";
        if (intent != null){
            Bundle extras = intent.getExtras();
            if (extras != null){
                result = extras.getString("registrationUrl", "");
            }
        }
        return result;
    }

    /**
     * An empty parse result reports a service error. Otherwise the u value is submitted unless l
     * equals 1, in which case nothing further happens.
     */
    final void handleScannedCode(final String code) {
      QRCodeRegistrationContent content = registrationController.parseQrContent(code);

        if (content.isEmpty()){
          registrationController.onServiceError();
        } else {
            String theUrl = content.u;
            if (content.l != 1) {
                submitRegistration(theUrl);
            }
        }
    }

    private void attachViews(){
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(scannerContainer, layoutParams);
        setContentView(rootLayout, layoutParams);
    }

    private void initScreenMetrics(){
        DisplayMetrics displayMetrics = setupLayout();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    private void initScanner(){
        preview = new CameraPreview(context,
                screenWidth,
                screenHeight,
                qrConfig);
        View previewView = preview.createPreview(createCallback());
        if (previewView != null){
            scannerContainer.addView(previewView);
        }
    }

    /**
     * Registration goes ahead only when isRegistered returns true. The code is trimmed first, so a
     * code of only spaces counts as empty and reports a service error. For example, a
     * registrationUrl of A and a code of " B " give registerWithCode("AB", 1).
     */
    private void submitRegistration(String code){
        code = code.trim();
        String url = getRegistrationUrl();
        if (registrationController.isRegistered()) {
            if (TextUtils.isEmpty(code)) {
                registrationController.onServiceError();
            } else {
                registrationController.registerWithCode(url+code, 1);
            }
        }
    }

    DetectionListener createCallback(){
        return new ScanResultHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        registrationController = DetectID.sdk(context.getApplicationContext()).getRegistrationController();
        persistence =
                AppComponentProvider.provideAppComponent(context.getApplicationContext()).persistence();

        qrConfig = new CameraFactory();
        initScreenMetrics();
        initScanner();
        attachViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        preview.release();
    }

    /**
     * The preview is released here and again in onDestroy, and finish() ends the activity as soon
     * as it loses focus.
     */
    @Override
    public void onPause() {
        super.onPause();
        preview.release();
        finish();
    }

}
