/*
 * Loads the text, colors, sizes and resource ids for the face registration screens from the app's
 * private shared preferences file named "preferences", each under a key beginning with
 * FACE_REGISTRATION_ and each with a built-in default. The constructor opens that file first and
 * then calls one lazy getter per field. Every getter fills its field only while it is still null,
 * so a newly built object holds a full snapshot and does not see later edits to the preferences.
 * Callers read the public fields directly; just two getters are public, and they return the cached
 * value unless the field was cleared.
 */
package net.teldalix.did.face_auth.registration;

import android.content.Context;
import android.content.SharedPreferences;

import net.teldalix.liveness.model.Gesture;
import net.teldalix.liveness.model.LivenessTypography;

public class FaceRegistrationViewProperties {
    /**
     * Message texts keyed by server response code. Each one defaults to a placeholder in angle
     * brackets that names its field, so a missing key yields that placeholder rather than null.
     */
    public String SERVER_RESPONSE_CODE_98;
    public String SERVER_RESPONSE_CODE_99;
    public String SERVER_RESPONSE_CODE_1002;
    public String SERVER_RESPONSE_CODE_1011;
    public String SERVER_RESPONSE_CODE_1012;
    public String SERVER_RESPONSE_CODE_1014;
    public String SERVER_RESPONSE_CODE_1020;

    /**
     * Dialog captions. Like every field here they are public and non-final, so any holder of the
     * object can overwrite them after construction.
     */
    public String SERVER_RESPONSE_DIALOG_TITLE;
    /**
     * The constructor still fills this field like the others, despite the deprecation marker.
     */
    @Deprecated
    public String SERVER_RESPONSE_DIALOG_RETRY;
    public String SERVER_RESPONSE_DIALOG_OK;
    public String SERVER_RESPONSE_DIALOG_CANCEL;

    public String FACE_CAMERA_PERMISSION_ERROR;
    public String FACE_LIVENESS_UNSUCCESS;
    public String FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT;
    public String FACE_TIPS_EXIT_MESSAGE_TEXT;
    /**
     * Colors are kept as strings such as "#00263A" and are not checked here, so a malformed stored
     * value passes through unchanged.
     */
    public String FACE_TIPS_MESSAGE_COLOR;
    public String GESTURE_NEUTRAL_TEXT;
    public String GESTURE_SIDE_TO_SIDE_TEXT;
    public String GESTURE_SMILE_TEXT;
    public String GESTURE_BLINK_TEXT;
    public String GESTURE_COLOR;
    /**
     * These are boxed Integers so that null can mean "not loaded yet". Their defaults come from
     * the Gesture enum's resource ids.
     */
    public Integer GESTURE_NEUTRAL_GIF;
    public Integer GESTURE_SIDE_TO_SIDE_GIF;
    public Integer GESTURE_SMILE_GIF;
    public Integer GESTURE_BLINK_GIF;
    public String GESTURE_PROGRESS_BAR_COLOR;
    /**
     * Defaults to the resource id of a newly created LivenessTypography.
     */
    public Integer FACE_LIVENESS_FONT;
    /**
     * Text sizes default to 25 when their key is absent.
     */
    public Integer FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE;
    public Integer FACE_TIPS_EXIT_MESSAGE_TEXT_SIZE;
    public String FACE_SUCCESS_MESSAGE_TEXT;
    public String FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR;
    public Integer FACE_SUCCESS_MESSAGE_TEXT_SIZE;
    public Integer GESTURE_TEXT_SIZE;
    public String FACE_LIVENESS_SHAPE_BACKGROUND_COLOR;

    /**
     * Set once in the constructor and read by every getter. It must be assigned before any getter
     * runs, or the first getter throws a NullPointerException.
     */
    private SharedPreferences preferences;

    // Each value is read from shared preferences, falling back to a default when not set
    public FaceRegistrationViewProperties(Context context) {
        // Two contexts from the same app open the same file here, so two instances built from the
        // same app see the same stored values.
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

        // Each getter has already stored its result in the field before returning it, so this
        // assignment writes the same value again. The order of these calls matters only in that
        // preferences must already be set.
        SERVER_RESPONSE_CODE_98 = getServerResponseCode98();
        SERVER_RESPONSE_CODE_99 = getServerResponseCode99();
        SERVER_RESPONSE_CODE_1002 = getServerResponseCode1002();
        SERVER_RESPONSE_CODE_1011 = getServerResponseCode1011();
        SERVER_RESPONSE_CODE_1012 = getServerResponseCode1012();
        SERVER_RESPONSE_CODE_1014 = getServerResponseCode1014();
        SERVER_RESPONSE_CODE_1020 = getServerResponseCode1020();
        SERVER_RESPONSE_DIALOG_TITLE = getServerResponseDialogTitle();
        // Loading the deprecated retry text here means a stored override for it is still picked
        // up.
        SERVER_RESPONSE_DIALOG_RETRY = getServerResponseDialogRetry();
        SERVER_RESPONSE_DIALOG_OK = getServerResponseDialogOk();
        SERVER_RESPONSE_DIALOG_CANCEL = getServerResponseDialogCancel();
        FACE_CAMERA_PERMISSION_ERROR = getFaceCameraPermissionError();
        FACE_LIVENESS_UNSUCCESS = getFaceLivenessUnsuccess();
        FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT = getFaceTipsTooCloseMessageText();
        FACE_TIPS_EXIT_MESSAGE_TEXT = getFaceTipsExitMessageText();
        FACE_TIPS_MESSAGE_COLOR = getFaceTipsMessageColor();
        GESTURE_NEUTRAL_TEXT = getGestureNeutralText();
        GESTURE_SIDE_TO_SIDE_TEXT = getGestureSideToSideText();
        GESTURE_SMILE_TEXT = getGestureSmileText();
        GESTURE_BLINK_TEXT = getGestureBlinkText();
        GESTURE_COLOR = getGestureColor();
        GESTURE_NEUTRAL_GIF = getGestureNeutralGif();
        GESTURE_SIDE_TO_SIDE_GIF = getGestureSideToSideGif();
        // This getter is public, unlike most of its neighbours, but follows the same lazy pattern.
        GESTURE_SMILE_GIF = getGESTURE_SMILE_GIF();
        GESTURE_BLINK_GIF = getGestureBlinkGif();
        GESTURE_PROGRESS_BAR_COLOR = getGestureProgressBarColor();
        FACE_LIVENESS_FONT = getFaceLivenessFont();
        FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE = getFaceTipsTooCloseMessageTextSize();
        FACE_TIPS_EXIT_MESSAGE_TEXT_SIZE = getFaceTipsExitMessageTextSize();
        FACE_SUCCESS_MESSAGE_TEXT = getFaceSuccessMessageText();
        FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR = getFaceSuccessMessageProgressBarColor();
        FACE_SUCCESS_MESSAGE_TEXT_SIZE = getFaceSuccessMessageTextSize();
        GESTURE_TEXT_SIZE = getGestureTextSize();
        FACE_LIVENESS_SHAPE_BACKGROUND_COLOR = getFaceLivenessShapeBackgroundColor();
    }

    private String getGestureSmileText() {
        // Every getter follows this pattern: read the preference only while the field is null,
        // then return the cached field. getString throws ClassCastException if the key holds a
        // value that is not a String.
        if (GESTURE_SMILE_TEXT == null) {
            GESTURE_SMILE_TEXT = preferences.getString("FACE_REGISTRATION_GESTURE_SMILE_TEXT", "<FaceRegistrationViewProperties.GESTURE_SMILE_TEXT>");
        }
        return GESTURE_SMILE_TEXT;
    }

    private String getServerResponseDialogOk() {
        if (SERVER_RESPONSE_DIALOG_OK == null) {
            SERVER_RESPONSE_DIALOG_OK = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_OK", "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_OK>");
        }
        return SERVER_RESPONSE_DIALOG_OK;
    }

    private String getServerResponseDialogCancel() {
        if (SERVER_RESPONSE_DIALOG_CANCEL == null) {
            SERVER_RESPONSE_DIALOG_CANCEL = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_CANCEL", "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_CANCEL>");
        }
        return SERVER_RESPONSE_DIALOG_CANCEL;
    }

    private String getGestureBlinkText() {
        if (GESTURE_BLINK_TEXT == null) {
            GESTURE_BLINK_TEXT = preferences.getString("FACE_REGISTRATION_GESTURE_BLINK_TEXT", "<FaceRegistrationViewProperties.GESTURE_BLINK_TEXT>");
        }
        return GESTURE_BLINK_TEXT;
    }

    private String getFaceTipsExitMessageText() {
        if (FACE_TIPS_EXIT_MESSAGE_TEXT == null) {
            FACE_TIPS_EXIT_MESSAGE_TEXT = preferences.getString("FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT", "<FaceRegistrationViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT>");
        }
        return FACE_TIPS_EXIT_MESSAGE_TEXT;
    }

    private Integer getFaceSuccessMessageTextSize() {
        if (FACE_SUCCESS_MESSAGE_TEXT_SIZE == null) {
            // getInt returns a primitive int, which is boxed into the field. If the key holds a
            // non-int value, getInt throws ClassCastException and construction fails.
            FACE_SUCCESS_MESSAGE_TEXT_SIZE = preferences.getInt("FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT_SIZE", 25);
        }
        return FACE_SUCCESS_MESSAGE_TEXT_SIZE;
    }

    private String getGestureNeutralText() {
        if (GESTURE_NEUTRAL_TEXT == null) {
            GESTURE_NEUTRAL_TEXT = preferences.getString("FACE_REGISTRATION_GESTURE_NEUTRAL_TEXT", "<FaceRegistrationViewProperties.GESTURE_NEUTRAL_TEXT>");
        }
        return GESTURE_NEUTRAL_TEXT;
    }

    private String getFaceTipsMessageColor() {
        if (FACE_TIPS_MESSAGE_COLOR == null) {
            // The key does not mirror the field name: it drops FACE_ and adds TEXT_ before COLOR.
            // The default #00263A is shared with the gesture text color and the gesture progress
            // bar color.
            FACE_TIPS_MESSAGE_COLOR = preferences.getString("FACE_REGISTRATION_TIPS_MESSAGE_TEXT_COLOR", "#00263A");
        }
        return FACE_TIPS_MESSAGE_COLOR;
    }

    private String getServerResponseCode1014() {
        if (SERVER_RESPONSE_CODE_1014 == null) {
            SERVER_RESPONSE_CODE_1014 = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1014", "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_1014>");
        }
        return SERVER_RESPONSE_CODE_1014;
    }

    private String getServerResponseCode1011() {
        if (SERVER_RESPONSE_CODE_1011 == null) {
            SERVER_RESPONSE_CODE_1011 = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1011", "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_1011>");
        }
        return SERVER_RESPONSE_CODE_1011;
    }

    private String getFaceLivenessShapeBackgroundColor() {
        if (FACE_LIVENESS_SHAPE_BACKGROUND_COLOR == null) {
            // This is the only eight-digit color default in the class; the others use six digits.
            FACE_LIVENESS_SHAPE_BACKGROUND_COLOR = preferences.getString("FACE_REGISTRATION_LIVENESS_SHAPE_BACKGROUND_COLOR", "#66FFFFFF");
        }
        return FACE_LIVENESS_SHAPE_BACKGROUND_COLOR;
    }

    private Integer getFaceTipsExitMessageTextSize() {
        if (FACE_TIPS_EXIT_MESSAGE_TEXT_SIZE == null) {
            FACE_TIPS_EXIT_MESSAGE_TEXT_SIZE = preferences.getInt("FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT_SIZE", 25);
        }
        return FACE_TIPS_EXIT_MESSAGE_TEXT_SIZE;
    }

    private Integer getGestureBlinkGif() {
        if (GESTURE_BLINK_GIF == null) {
            // A stored id replaces the enum default as is. Nothing here checks that it names an
            // existing resource.
            GESTURE_BLINK_GIF = preferences.getInt("FACE_REGISTRATION_GESTURE_BLINK_GIF", Gesture.BLINK.getResourceId());
        }
        return GESTURE_BLINK_GIF;
    }

    private Integer getGestureSideToSideGif() {
        if (GESTURE_SIDE_TO_SIDE_GIF == null) {
            GESTURE_SIDE_TO_SIDE_GIF = preferences.getInt("FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_GIF", Gesture.SIDE_TO_SIDE.getResourceId());
        }
        return GESTURE_SIDE_TO_SIDE_GIF;
    }

    @Deprecated
    private String getServerResponseDialogRetry() {
        if (SERVER_RESPONSE_DIALOG_RETRY == null) {
            SERVER_RESPONSE_DIALOG_RETRY = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_RETRY", "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_RETRY>");
        }
        return SERVER_RESPONSE_DIALOG_RETRY;
    }

    private String getFaceLivenessUnsuccess() {
        if (FACE_LIVENESS_UNSUCCESS == null) {
            FACE_LIVENESS_UNSUCCESS = preferences.getString("FACE_REGISTRATION_LIVENESS_UNSUCCESS", "<FaceRegistrationViewProperties.FACE_LIVENESS_UNSUCCESS>");
        }
        return FACE_LIVENESS_UNSUCCESS;
    }

    private String getGestureProgressBarColor() {
        if (GESTURE_PROGRESS_BAR_COLOR == null) {
            // The key omits GESTURE and reads FACE_REGISTRATION_PROGRESS_BAR_COLOR. The success
            // screen's bar reads a separate SUCCESS_MESSAGE_PROGRESS_BAR_COLOR key, with default
            // #2AA5DE.
            GESTURE_PROGRESS_BAR_COLOR = preferences.getString("FACE_REGISTRATION_PROGRESS_BAR_COLOR", "#00263A");
        }
        return GESTURE_PROGRESS_BAR_COLOR;
    }

    private String getFaceTipsTooCloseMessageText() {
        if (FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT == null) {
            FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT = preferences.getString("FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT", "<FaceRegistrationViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT>");
        }
        return FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT;
    }

    private String getGestureSideToSideText() {
        if (GESTURE_SIDE_TO_SIDE_TEXT == null) {
            GESTURE_SIDE_TO_SIDE_TEXT = preferences.getString("FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_TEXT", "<FaceRegistrationViewProperties.GESTURE_SIDE_TO_SIDE_TEXT>");
        }
        return GESTURE_SIDE_TO_SIDE_TEXT;
    }

    private String getServerResponseCode1002() {
        if (SERVER_RESPONSE_CODE_1002 == null) {
            SERVER_RESPONSE_CODE_1002 = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1002", "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_1002>");
        }
        return SERVER_RESPONSE_CODE_1002;
    }

    private Integer getGestureNeutralGif() {
        if (GESTURE_NEUTRAL_GIF == null) {
            GESTURE_NEUTRAL_GIF = preferences.getInt("FACE_REGISTRATION_GESTURE_NEUTRAL_GIF", Gesture.NEUTRAL.getResourceId());
        }
        return GESTURE_NEUTRAL_GIF;
    }

    private String getServerResponseCode98() {
        if (SERVER_RESPONSE_CODE_98 == null) {
            SERVER_RESPONSE_CODE_98 = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_98", "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_98>");
        }
        return SERVER_RESPONSE_CODE_98;
    }

    private String getGestureColor() {
        if (GESTURE_COLOR == null) {
            GESTURE_COLOR = preferences.getString("FACE_REGISTRATION_GESTURE_COLOR", "#00263A");
        }
        return GESTURE_COLOR;
    }

    private String getFaceCameraPermissionError() {
        if (FACE_CAMERA_PERMISSION_ERROR == null) {
            FACE_CAMERA_PERMISSION_ERROR = preferences.getString("FACE_REGISTRATION_CAMERA_PERMISSION_ERROR", "<FaceRegistrationViewProperties.FACE_CAMERA_PERMISSION_ERROR>");
        }
        return FACE_CAMERA_PERMISSION_ERROR;
    }

    private String getFaceSuccessMessageProgressBarColor() {
        if (FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR == null) {
            FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR = preferences.getString("FACE_REGISTRATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", "#2AA5DE");
        }
        return FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR;
    }

    private String getFaceSuccessMessageText() {
        if (FACE_SUCCESS_MESSAGE_TEXT == null) {
            FACE_SUCCESS_MESSAGE_TEXT = preferences.getString("FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT", "<FaceRegistrationViewProperties.FACE_SUCCESS_MESSAGE_TEXT>");
        }
        return FACE_SUCCESS_MESSAGE_TEXT;
    }

    private Integer getFaceTipsTooCloseMessageTextSize() {
        if (FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE == null) {
            FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE = preferences.getInt("FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE", 25);
        }
        return FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE;
    }

    private String getServerResponseCode1020() {
        if (SERVER_RESPONSE_CODE_1020 == null) {
            SERVER_RESPONSE_CODE_1020 = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1020", "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_1020>");
        }
        return SERVER_RESPONSE_CODE_1020;
    }

    private Integer getFaceLivenessFont() {
        if (FACE_LIVENESS_FONT == null) {
            // The default argument is evaluated before getInt runs, so a LivenessTypography is
            // created whenever the field is null, even if the key is stored.
            FACE_LIVENESS_FONT = preferences.getInt("FACE_REGISTRATION_LIVENESS_FONT", new LivenessTypography().getResourceId());
        }
        return FACE_LIVENESS_FONT;
    }

    private Integer getGestureTextSize() {
        if (GESTURE_TEXT_SIZE == null) {
            GESTURE_TEXT_SIZE = preferences.getInt("FACE_REGISTRATION_GESTURE_TEXT_SIZE", 25);
        }
        return GESTURE_TEXT_SIZE;
    }

    private String getServerResponseCode99() {
        if (SERVER_RESPONSE_CODE_99 == null) {
            SERVER_RESPONSE_CODE_99 = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_99", "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_99>");
        }
        return SERVER_RESPONSE_CODE_99;
    }

    private String getServerResponseCode1012() {
        if (SERVER_RESPONSE_CODE_1012 == null) {
            SERVER_RESPONSE_CODE_1012 = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1012", "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_1012>");
        }
        return SERVER_RESPONSE_CODE_1012;
    }

    /**
     * Public, so callers can force a re-read: if the field has been set back to null, the next
     * call loads the preference again instead of returning the cached id.
     */
    public Integer getGESTURE_SMILE_GIF() {
        if (GESTURE_SMILE_GIF == null) {
            GESTURE_SMILE_GIF = preferences.getInt("FACE_REGISTRATION_GESTURE_SMILE_GIF", Gesture.SMILE.getResourceId());
        }
        return GESTURE_SMILE_GIF;
    }

    /**
     * Once the constructor has run, this returns the cached title unless the public field was
     * cleared or overwritten.
     */
    public String getServerResponseDialogTitle() {
        if (SERVER_RESPONSE_DIALOG_TITLE == null) {
            SERVER_RESPONSE_DIALOG_TITLE = preferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_TITLE", "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_TITLE>");
        }
        return SERVER_RESPONSE_DIALOG_TITLE;
    }
}
