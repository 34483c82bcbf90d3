/*
 * Supplies the text, colours, text sizes and resource ids for the face registration screens,
 * resolving each value in three tiers. A getter first returns the value given to its setter on
 * this instance; if none was set, it reads the preference store's shared preferences under a
 * FACE_REGISTRATION_ key; if that key is absent, it returns a built-in default. Two private
 * orStored overloads do the lookup, one with getString for strings and one with getInt for
 * integers. Setters write only the instance fields and never the preferences, so an override lasts
 * only as long as this object and applies to any getter call made after it.
 */
package com.selrelix.didm_auth.face_auth.registration;

import android.content.Context;

import com.selrelix.didm_selfid_sdk.liveness.model.Gesture;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessTypography;

import f3.PreferenceStore;
import tc.PreferencesStore;
import ve.AppComponentProvider;

public class FaceRegistrationViewProperties {

    /**
     * Fetched once in the constructor and read by every getter; both orStored overloads cast it to
     * PreferencesStore, so the provider must return that concrete type or the first getter call
     * throws ClassCastException.
     */
    private final PreferenceStore preferences;

    /**
     * Every override field starts null, and null means "not set", so calling a setter with null
     * brings back the preference-then-default fallback for that property.
     */
    private String faceCameraPermissionError;
    private String faceLivenessUnsuccess;
    private String faceLivenessShapeBackgroundColor;
    private Integer faceLivenessFont;
    private String faceSuccessMessageText;
    private Integer faceSuccessMessageTextSize;
    private String faceSuccessMessageProgressBarColor;
    private String faceTipsMessageColor;
    private String faceTipsTooCloseMessageText;
    private Integer faceTipsTooCloseMessageTextSize;
    private String faceTipsExitMessageText;
    private Integer faceTipsExitMessageTextSize;
    private String serverResponseCode1011;
    private String serverResponseCode1012;
    private String serverResponseCode1002;
    private String serverResponseCode1014;
    private String serverResponseCode1020;
    private String serverResponseCode99;
    private String serverResponseCode98;
    private String serverResponseDialogTitle;
    private String serverResponseDialogOk;
    private String serverResponseDialogRetry;
    private String serverResponseDialogCancel;
    private String gestureColor;
    private String gestureProgressBarColor;
    private Integer gestureSmileGif;
    private String gestureSmileText;
    private Integer gestureSideToSideGif;
    private String gestureSideToSideText;
    private Integer gestureBlinkGif;
    private String gestureBlinkText;
    private Integer gestureNeutralGif;
    private String gestureNeutralText;
    private Integer gestureTextSize;

    public FaceRegistrationViewProperties(Context context) {
        // The provider is always asked with the application context, whatever Context the caller
        // passes in, such as an activity.
        preferences = AppComponentProvider.getInstance(context.getApplicationContext()).getPreferenceStore();
    }

    // Returns the explicitly set value, else the stored preference for the key, else the default.
    private String orStored(String value, String key, String defaultValue) {
        // Only null triggers the fallback, so an explicitly set empty string is returned as it is,
        // even when a stored preference or default exists for the key.
        return value == null ? ((PreferencesStore) preferences).sharedPreferences.getString(key, defaultValue) : value;
    }

    public String getFaceCameraPermissionError() {
        return orStored(faceCameraPermissionError, "FACE_REGISTRATION_CAMERA_PERMISSION_ERROR",
                "<FaceRegistrationViewProperties.FACE_CAMERA_PERMISSION_ERROR>");
    }

    public Integer getFaceLivenessFont() {
        // Java evaluates arguments before the call, so a new LivenessTypography is built on every
        // call, even when faceLivenessFont is set and its default is thrown away.
        return orStored(faceLivenessFont, "FACE_REGISTRATION_LIVENESS_FONT", Integer.valueOf(new LivenessTypography().getResourceId()));
    }

    public String getFaceLivenessShapeBackgroundColor() {
        // The colour is kept as an ARGB hex string: alpha 0x66, which is 102 of 255 or about 40%
        // opaque, over white. Callers must parse it themselves, because no getter here turns
        // strings into colour ints.
        return orStored(faceLivenessShapeBackgroundColor, "FACE_REGISTRATION_LIVENESS_SHAPE_BACKGROUND_COLOR", "#66FFFFFF");
    }

    public String getFaceLivenessUnsuccess() {
        return orStored(faceLivenessUnsuccess, "FACE_REGISTRATION_LIVENESS_UNSUCCESS",
                "<FaceRegistrationViewProperties.FACE_LIVENESS_UNSUCCESS>");
    }

    public String getFaceSuccessMessageProgressBarColor() {
        return orStored(faceSuccessMessageProgressBarColor, "FACE_REGISTRATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", "#2AA5DE");
    }

    public String getFaceSuccessMessageText() {
        return orStored(faceSuccessMessageText, "FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT",
                "<FaceRegistrationViewProperties.FACE_SUCCESS_MESSAGE_TEXT>");
    }

    public Integer getFaceSuccessMessageTextSize() {
        // A key saved as a different type, such as a string, makes getInt throw ClassCastException
        // instead of returning this default of 25.
        return orStored(faceSuccessMessageTextSize, "FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT_SIZE", Integer.valueOf(25));
    }

    public String getFaceTipsExitMessageText() {
        return orStored(faceTipsExitMessageText, "FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT",
                "<FaceRegistrationViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT>");
    }

    public Integer getFaceTipsExitMessageTextSize() {
        return orStored(faceTipsExitMessageTextSize, "FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT_SIZE", Integer.valueOf(25));
    }

    public String getFaceTipsMessageColor() {
        // The stored key ends in TEXT_COLOR even though the getter does not, so a saved override
        // must use this exact key to take effect.
        return orStored(faceTipsMessageColor, "FACE_REGISTRATION_TIPS_MESSAGE_TEXT_COLOR", "#00263A");
    }

    public String getFaceTipsTooCloseMessageText() {
        return orStored(faceTipsTooCloseMessageText, "FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT",
                "<FaceRegistrationViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT>");
    }

    public Integer getFaceTipsTooCloseMessageTextSize() {
        return orStored(faceTipsTooCloseMessageTextSize, "FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE", Integer.valueOf(25));
    }

    public Integer getGestureBlinkGif() {
        // Each gesture GIF default is the resource id of the matching Gesture constant, evaluated
        // on every call just like the font default.
        return orStored(gestureBlinkGif, "FACE_REGISTRATION_GESTURE_BLINK_GIF", Integer.valueOf(Gesture.BLINK.getResourceId()));
    }

    public String getGestureBlinkText() {
        return orStored(gestureBlinkText, "FACE_REGISTRATION_GESTURE_BLINK_TEXT", "<FaceRegistrationViewProperties.GESTURE_BLINK_TEXT>");
    }

    public String getGestureColor() {
        return orStored(gestureColor, "FACE_REGISTRATION_GESTURE_COLOR", "#00263A");
    }

    public Integer getGestureNeutralGif() {
        return orStored(gestureNeutralGif, "FACE_REGISTRATION_GESTURE_NEUTRAL_GIF", Integer.valueOf(Gesture.NEUTRAL.getResourceId()));
    }

    public String getGestureNeutralText() {
        return orStored(gestureNeutralText, "FACE_REGISTRATION_GESTURE_NEUTRAL_TEXT",
                "<FaceRegistrationViewProperties.GESTURE_NEUTRAL_TEXT>");
    }

    public String getGestureProgressBarColor() {
        // This key has no GESTURE_ segment, unlike the other gesture properties, so stored values
        // for it must be saved under FACE_REGISTRATION_PROGRESS_BAR_COLOR.
        return orStored(gestureProgressBarColor, "FACE_REGISTRATION_PROGRESS_BAR_COLOR", "#00263A");
    }

    public Integer getGestureSideToSideGif() {
        return orStored(gestureSideToSideGif, "FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_GIF",
                Integer.valueOf(Gesture.SIDE_TO_SIDE.getResourceId()));
    }

    public String getGestureSideToSideText() {
        return orStored(gestureSideToSideText, "FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_TEXT",
                "<FaceRegistrationViewProperties.GESTURE_SIDE_TO_SIDE_TEXT>");
    }

    public Integer getGestureSmileGif() {
        return orStored(gestureSmileGif, "FACE_REGISTRATION_GESTURE_SMILE_GIF", Integer.valueOf(Gesture.SMILE.getResourceId()));
    }

    public String getGestureSmileText() {
        return orStored(gestureSmileText, "FACE_REGISTRATION_GESTURE_SMILE_TEXT", "<FaceRegistrationViewProperties.GESTURE_SMILE_TEXT>");
    }

    public Integer getGestureTextSize() {
        return orStored(gestureTextSize, "FACE_REGISTRATION_GESTURE_TEXT_SIZE", Integer.valueOf(25));
    }

    public String getServerResponseCode1002() {
        // Each server response code has its own property, with a key built as
        // FACE_REGISTRATION_SERVER_RESPONSE_CODE_ plus the number. For example, code 1002 is read
        // from FACE_REGISTRATION_SERVER_RESPONSE_CODE_1002 and nothing here maps an unlisted code
        // to a message.
        return orStored(serverResponseCode1002, "FACE_REGISTRATION_SERVER_RESPONSE_CODE_1002",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_1002>");
    }

    public String getServerResponseCode1011() {
        return orStored(serverResponseCode1011, "FACE_REGISTRATION_SERVER_RESPONSE_CODE_1011",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_1011>");
    }

    public String getServerResponseCode1012() {
        return orStored(serverResponseCode1012, "FACE_REGISTRATION_SERVER_RESPONSE_CODE_1012",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_1012>");
    }

    public String getServerResponseCode1014() {
        return orStored(serverResponseCode1014, "FACE_REGISTRATION_SERVER_RESPONSE_CODE_1014",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_1014>");
    }

    public String getServerResponseCode1020() {
        return orStored(serverResponseCode1020, "FACE_REGISTRATION_SERVER_RESPONSE_CODE_1020",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_1020>");
    }

    public String getServerResponseCode98() {
        return orStored(serverResponseCode98, "FACE_REGISTRATION_SERVER_RESPONSE_CODE_98",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_98>");
    }

    public String getServerResponseCode99() {
        return orStored(serverResponseCode99, "FACE_REGISTRATION_SERVER_RESPONSE_CODE_99",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_99>");
    }

    public String getServerResponseDialogCancel() {
        return orStored(serverResponseDialogCancel, "FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_CANCEL",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_CANCEL>");
    }

    public String getServerResponseDialogOk() {
        return orStored(serverResponseDialogOk, "FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_OK",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_OK>");
    }

    @Deprecated
    public String getServerResponseDialogRetry() {
        // Although marked deprecated, this getter still resolves through the same set, stored and
        // default tiers as the others.
        return orStored(serverResponseDialogRetry, "FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_RETRY",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_RETRY>");
    }

    public String getServerResponseDialogTitle() {
        return orStored(serverResponseDialogTitle, "FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_TITLE",
                "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_TITLE>");
    }

    /**
     * Like every setter below, this only stores the value in memory on this instance, and nothing
     * is persisted to preferences.
     */
    public void setFaceCameraPermissionError(String faceCameraPermissionError) {
        this.faceCameraPermissionError = faceCameraPermissionError;
    }

    public void setFaceLivenessFont(Integer faceLivenessFont) {
        this.faceLivenessFont = faceLivenessFont;
    }

    public void setFaceLivenessShapeBackgroundColor(String faceLivenessShapeBackgroundColor) {
        this.faceLivenessShapeBackgroundColor = faceLivenessShapeBackgroundColor;
    }

    public void setFaceLivenessUnsuccess(String faceLivenessUnsuccess) {
        this.faceLivenessUnsuccess = faceLivenessUnsuccess;
    }

    public void setFaceSuccessMessageProgressBarColor(String faceSuccessMessageProgressBarColor) {
        this.faceSuccessMessageProgressBarColor = faceSuccessMessageProgressBarColor;
    }

    public void setFaceSuccessMessageText(String faceSuccessMessageText) {
        this.faceSuccessMessageText = faceSuccessMessageText;
    }

    public void setFaceSuccessMessageTextSize(Integer faceSuccessMessageTextSize) {
        this.faceSuccessMessageTextSize = faceSuccessMessageTextSize;
    }

    public void setFaceTipsExitMessageText(String faceTipsExitMessageText) {
        this.faceTipsExitMessageText = faceTipsExitMessageText;
    }

    public void setFaceTipsExitMessageTextSize(Integer faceTipsExitMessageTextSize) {
        this.faceTipsExitMessageTextSize = faceTipsExitMessageTextSize;
    }

    public void setFaceTipsMessageColor(String faceTipsMessageColor) {
        this.faceTipsMessageColor = faceTipsMessageColor;
    }

    public void setFaceTipsTooCloseMessageText(String faceTipsTooCloseMessageText) {
        this.faceTipsTooCloseMessageText = faceTipsTooCloseMessageText;
    }

    public void setFaceTipsTooCloseMessageTextSize(Integer faceTipsTooCloseMessageTextSize) {
        this.faceTipsTooCloseMessageTextSize = faceTipsTooCloseMessageTextSize;
    }

    public void setGestureBlinkGif(Integer gestureBlinkGif) {
        this.gestureBlinkGif = gestureBlinkGif;
    }

    public void setGestureBlinkText(String gestureBlinkText) {
        this.gestureBlinkText = gestureBlinkText;
    }

    public void setGestureColor(String gestureColor) {
        this.gestureColor = gestureColor;
    }

    public void setGestureNeutralGif(Integer gestureNeutralGif) {
        this.gestureNeutralGif = gestureNeutralGif;
    }

    public void setGestureNeutralText(String gestureNeutralText) {
        this.gestureNeutralText = gestureNeutralText;
    }

    public void setGestureProgressBarColor(String gestureProgressBarColor) {
        this.gestureProgressBarColor = gestureProgressBarColor;
    }

    public void setGestureSideToSideGif(Integer gestureSideToSideGif) {
        this.gestureSideToSideGif = gestureSideToSideGif;
    }

    public void setGestureSideToSideText(String gestureSideToSideText) {
        this.gestureSideToSideText = gestureSideToSideText;
    }

    public void setGestureSmileGif(Integer gestureSmileGif) {
        this.gestureSmileGif = gestureSmileGif;
    }

    public void setGestureSmileText(String gestureSmileText) {
        this.gestureSmileText = gestureSmileText;
    }

    public void setGestureTextSize(Integer gestureTextSize) {
        this.gestureTextSize = gestureTextSize;
    }

    public void setServerResponseCode1002(String serverResponseCode1002) {
        this.serverResponseCode1002 = serverResponseCode1002;
    }

    public void setServerResponseCode1011(String serverResponseCode1011) {
        this.serverResponseCode1011 = serverResponseCode1011;
    }

    public void setServerResponseCode1012(String serverResponseCode1012) {
        this.serverResponseCode1012 = serverResponseCode1012;
    }

    public void setServerResponseCode1014(String serverResponseCode1014) {
        this.serverResponseCode1014 = serverResponseCode1014;
    }

    public void setServerResponseCode1020(String serverResponseCode1020) {
        this.serverResponseCode1020 = serverResponseCode1020;
    }

    public void setServerResponseCode98(String serverResponseCode98) {
        this.serverResponseCode98 = serverResponseCode98;
    }

    public void setServerResponseCode99(String serverResponseCode99) {
        this.serverResponseCode99 = serverResponseCode99;
    }

    public void setServerResponseDialogCancel(String serverResponseDialogCancel) {
        this.serverResponseDialogCancel = serverResponseDialogCancel;
    }

    public void setServerResponseDialogOk(String serverResponseDialogOk) {
        this.serverResponseDialogOk = serverResponseDialogOk;
    }

    @Deprecated
    public void setServerResponseDialogRetry(String serverResponseDialogRetry) {
        this.serverResponseDialogRetry = serverResponseDialogRetry;
    }

    public void setServerResponseDialogTitle(String serverResponseDialogTitle) {
        this.serverResponseDialogTitle = serverResponseDialogTitle;
    }

    // Returns the explicitly set value, else the stored preference for the key, else the default.
    private Integer orStored(Integer value, String key, Integer defaultValue) {
        int result;
        if (value == null) {
            // Unboxing here means a null defaultValue would throw NullPointerException, and every
            // caller in this class passes a non-null Integer.
            int defaultInt = defaultValue;
            // Like the string overload, a field still null falls through to the stored int, and a
            // missing key yields defaultInt. For example, with nothing saved for
            // FACE_REGISTRATION_GESTURE_TEXT_SIZE, getGestureTextSize returns 25.
            result = ((PreferencesStore) preferences).sharedPreferences.getInt(key, defaultInt);
        } else {
            // The set Integer is unboxed, and the return statement boxes it again through
            // Integer.valueOf. For values inside the cache range of -128 to 127 the same cached
            // object comes back, but a value such as 500 may come back as a different Integer
            // object, so callers must compare with equals, not ==.
            result = value;
        }
        // Boxing the primitive result means this overload never returns null, even though the
        // field and the parameter types allow null.
        return result;
    }

}
