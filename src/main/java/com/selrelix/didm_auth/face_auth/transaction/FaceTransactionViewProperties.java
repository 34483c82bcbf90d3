/*
 * Supplies the text, colours, sizes, fonts and animation resources for the face liveness and
 * authentication screens, resolving each value through three layers. A value assigned through a
 * setter is held in the matching field and returned as is. While the field is null, the getter
 * reads the shared preferences entry under a fixed key, and when that key is absent it returns a
 * built-in default. Getters resolve afresh on every call and cache nothing, so a preference
 * written later is seen by the next call unless a setter has set an override. The only shared
 * state is the preference store taken from the application-level component when the object is
 * built.
 */
package com.selrelix.didm_auth.face_auth.transaction;

import android.content.Context;

import com.selrelix.didm_selfid_sdk.liveness.model.Gesture;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessTypography;

import f3.PreferenceStore;

import tc.PreferencesStore;

import ve.AppComponentProvider;

public class FaceTransactionViewProperties {

    /**
     * Taken once in the constructor and read by every getter whose override is unset. The helpers
     * cast it to PreferencesStore to reach its sharedPreferences, so a store of any other type
     * makes those getters throw ClassCastException.
     */
    private final PreferenceStore preferences;

    /**
     * Per-instance overrides: each field starts null, which means not set, and stays null until
     * its setter is called. The Integer fields are boxed so that null can mark the unset state.
     */
    private String faceCameraPermissionError;
    private Integer faceLivenessFont;
    private String faceLivenessShapeBackgroundColor;
    private String faceLivenessUnsuccess;
    private String faceSuccessMessageProgressBarColor;
    private String faceSuccessMessageText;
    private Integer faceSuccessMessageTextSize;
    private String faceTipsExitMessageText;
    private Integer faceTipsExitMessageTextSize;
    private String faceTipsMessageColor;
    private String faceTipsTooCloseMessageText;
    private Integer faceTipsTooCloseMessageTextSize;
    private Integer gestureBlinkGif;
    private String gestureBlinkText;
    private String gestureColor;
    private Integer gestureNeutralGif;
    private String gestureNeutralText;
    private String gestureProgressBarColor;
    private Integer gestureSideToSideGif;
    private String gestureSideToSideText;
    private Integer gestureSmileGif;
    private String gestureSmileText;
    private Integer gestureTextSize;

    /**
     * Overrides for the messages tied to the numbered server response codes; each getter keys its
     * preference by the same number.
     */
    private String serverResponseCode1002;
    private String serverResponseCode1010;
    private String serverResponseCode1011;
    private String serverResponseCode1012;
    private String serverResponseCode1020;
    private String serverResponseCode1021;
    private String serverResponseCode1022;
    private String serverResponseCode98;
    private String serverResponseCode99;

    /**
     * Overrides behind the deprecated dialog accessors; they resolve the same way as the other
     * fields.
     */
    private String serverResponseDialogTitle;
    private String serverResponseDialogCancel;
    private String serverResponseDialogOk;
    private String serverResponseDialogRetry;

    public FaceTransactionViewProperties(Context context) {
        // The passed context is not stored; its application context only serves to reach the
        // provider, so the object keeps no reference to the passed context itself.
        preferences = AppComponentProvider.from(context.getApplicationContext()).preferenceStore();
    }

    // Explicitly set value wins; otherwise the stored preference, falling back to the default
    private String resolveString(String variable, String preferenceKey, String defaultMessage) {
        // SharedPreferences.getString returns the default only when the key is absent, so any
        // stored string, whatever its content, hides the default. A value of another type under
        // the key makes getString throw ClassCastException.
        return (variable == null) ? ((PreferencesStore) preferences).sharedPreferences.getString(preferenceKey, defaultMessage) : variable;
    }

    /**
     * Integer counterpart of resolveString with the same order: override, then preference, then
     * default. Example: with gestureTextSize unset and no FACE_AUTHENTICATION_GESTURE_TEXT_SIZE
     * entry, getGestureTextSize returns 25; once that key stores 30 it returns 30; after
     * setGestureTextSize(18) it returns 18 without reading preferences.
     */
    private Integer resolveInt(Integer variable, String preferenceKey, Integer defaultMessage) {
        // The default is unboxed to int for getInt, so a null default throws NullPointerException
        // even when the key exists. The default argument is also evaluated by the caller before
        // this check, whether or not an override is set.
        return (variable == null) ? ((PreferencesStore) preferences).sharedPreferences.getInt(preferenceKey, defaultMessage) : variable;
    }

    public String getFaceCameraPermissionError() {
        return resolveString(faceCameraPermissionError, "FACE_AUTHENTICATION_CAMERA_PERMISSION_ERROR", "<FaceTransactionViewProperties.FACE_CAMERA_PERMISSION_ERROR>");
    }

    public Integer getFaceLivenessFont() {
        // A new LivenessTypography is built on every call to supply the default, even when the
        // override or the stored preference is the value returned.
        return resolveInt(faceLivenessFont, "FACE_AUTHENTICATION_LIVENESS_FONT", new LivenessTypography().getResourceId());
    }

    public String getFaceLivenessShapeBackgroundColor() {
        // Colours travel as strings and are passed through unchanged; nothing here checks their
        // format, so a malformed stored or assigned value reaches the caller as is.
        return resolveString(faceLivenessShapeBackgroundColor, "FACE_AUTHENTICATION_LIVENESS_SHAPE_BACKGROUND_COLOR", "#66FFFFFF");
    }

    public String getFaceLivenessUnsuccess() {
        return resolveString(faceLivenessUnsuccess, "FACE_AUTHENTICATION_LIVENESS_UNSUCCESS", "<FaceTransactionViewProperties.FACE_LIVENESS_UNSUCCESSFUL>");
    }

    public String getFaceSuccessMessageProgressBarColor() {
        return resolveString(faceSuccessMessageProgressBarColor, "FACE_AUTHENTICATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", "#2AA5DE");
    }

    public String getFaceSuccessMessageText() {
        return resolveString(faceSuccessMessageText, "FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT", "<FaceTransactionViewProperties.FACE_SUCCESS_MESSAGE_TEXT>");
    }

    public Integer getFaceSuccessMessageTextSize() {
        // Text sizes fall back to 25 when neither an override nor a preference exists.
        return resolveInt(faceSuccessMessageTextSize, "FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT_SIZE", 25);
    }

    public String getFaceTipsExitMessageText() {
        return resolveString(faceTipsExitMessageText, "FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT",  "<FaceTransactionViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT>");
    }

    public Integer getFaceTipsExitMessageTextSize() {
        return resolveInt(faceTipsExitMessageTextSize, "FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT_SIZE", 25);
    }

    public String getFaceTipsMessageColor() {
        // The preference key ends in TEXT_COLOR though the accessor name does not, so code that
        // writes this preference must use the key exactly as written here.
        return resolveString(faceTipsMessageColor, "FACE_AUTHENTICATION_TIPS_MESSAGE_TEXT_COLOR", "#00263A");
    }

    public String getFaceTipsTooCloseMessageText() {
        return resolveString(faceTipsTooCloseMessageText, "FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT", "<FaceTransactionViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT>");
    }

    public Integer getFaceTipsTooCloseMessageTextSize() {
        return resolveInt(faceTipsTooCloseMessageTextSize, "FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE", 25);
    }

    public Integer getGestureBlinkGif() {
        // The gesture animation defaults come from the Gesture enum's resource ids, fetched on
        // every call like the font default.
        return resolveInt(gestureBlinkGif, "FACE_AUTHENTICATION_GESTURE_BLINK_GIF", Gesture.BLINK.getResourceId());
    }

    public String getGestureBlinkText() {
        return resolveString(gestureBlinkText, "FACE_AUTHENTICATION_GESTURE_BLINK_TEXT", "<FaceTransactionViewProperties.GESTURE_BLINK_TEXT>");
    }

    public String getGestureColor() {
        return resolveString(gestureColor, "FACE_AUTHENTICATION_GESTURE_COLOR", "#00263A");
    }

    public Integer getGestureNeutralGif() {
        return resolveInt(gestureNeutralGif, "FACE_AUTHENTICATION_GESTURE_NEUTRAL_GIF", Gesture.NEUTRAL.getResourceId());
    }

    public String getGestureNeutralText() {
        return resolveString(gestureNeutralText, "FACE_AUTHENTICATION_GESTURE_NEUTRAL_TEXT", "<FaceTransactionViewProperties.GESTURE_NEUTRAL_TEXT>");
    }

    public String getGestureProgressBarColor() {
        // This key has no GESTURE part, unlike the other gesture keys, so code that writes the
        // preference must match it exactly.
        return resolveString(gestureProgressBarColor, "FACE_AUTHENTICATION_PROGRESS_BAR_COLOR", "#2AA5DE");
    }

    public Integer getGestureSideToSideGif() {
        return resolveInt(gestureSideToSideGif, "FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_GIF", Gesture.SIDE_TO_SIDE.getResourceId());
    }

    public String getGestureSideToSideText() {
        return resolveString(gestureSideToSideText, "FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_TEXT", "<FaceTransactionViewProperties.GESTURE_SIDE_TO_SIDE_TEXT>");
    }

    public Integer getGestureSmileGif() {
        return resolveInt(gestureSmileGif, "FACE_AUTHENTICATION_GESTURE_SMILE_GIF", Gesture.SMILE.getResourceId());
    }

    public String getGestureSmileText() {
        return resolveString(gestureSmileText, "FACE_AUTHENTICATION_GESTURE_SMILE_TEXT", "<FaceTransactionViewProperties.GESTURE_SMILE_TEXT>");
    }

    public Integer getGestureTextSize() {
        return resolveInt(gestureTextSize, "FACE_AUTHENTICATION_GESTURE_TEXT_SIZE", 25);
    }

    /**
     * Server response messages are looked up only by the code in the accessor's name; there is no
     * lookup by a numeric value, so a caller must pick the accessor for the code it has.
     */
    public String getServerResponseCode1002() {
        return resolveString(serverResponseCode1002, "FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1002", "<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1002>");
    }

    public String getServerResponseCode1010() {
        return resolveString(serverResponseCode1010, "FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1010", "<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1010>");
    }

    public String getServerResponseCode1011() {
        return resolveString(serverResponseCode1011, "FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1011", "<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1011>");
    }

    public String getServerResponseCode1012() {
        return resolveString(serverResponseCode1012, "FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1012", "<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1012>");
    }

    public String getServerResponseCode1020() {
        return resolveString(serverResponseCode1020, "FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1020", "<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1020>");
    }

    public String getServerResponseCode1021() {
        return resolveString(serverResponseCode1021, "FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1021", "<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1021>");
    }

    public String getServerResponseCode1022() {
        return resolveString(serverResponseCode1022, "FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1022", "<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_1022>");
    }

    public String getServerResponseCode98() {
        return resolveString(serverResponseCode98, "FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_98", "<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_98>");
    }

    /**
     * Codes 98 and 99 follow the same key pattern as the four-digit codes, with the number
     * appended unchanged to the key prefix.
     */
    public String getServerResponseCode99() {
        return resolveString(serverResponseCode99, "FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_99", "<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_99>");
    }

    /**
     * Deprecated accessors still resolve through the same override, preference and default chain,
     * so existing overrides and stored values keep working.
     */
    @Deprecated
    public String getServerResponseDialogCancel() {
        return resolveString(serverResponseDialogCancel, "FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_CANCEL", "<FaceTransactionViewProperties.SERVER_RESPONSE_DIALOG_CANCEL>");
    }

    @Deprecated
    public String getServerResponseDialogOk() {
        return resolveString(serverResponseDialogOk, "FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_OK", "<FaceTransactionViewProperties.SERVER_RESPONSE_DIALOG_OK>");
    }

    @Deprecated
    public String getServerResponseDialogRetry() {
        return resolveString(serverResponseDialogRetry, "FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_RETRY", "<FaceTransactionViewProperties.SERVER_RESPONSE_DIALOG_RETRY>");
    }

    @Deprecated
    public String getServerResponseDialogTitle() {
        return resolveString(serverResponseDialogTitle, "FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_TITLE", "<FaceTransactionViewProperties.SERVER_RESPONSE_DIALOG_TITLE>");
    }

    /**
     * Setters only store the override; passing null clears it, so the next getter call falls back
     * to the preference and then the default. Nothing is written to shared preferences, so the
     * override lasts only as long as this instance.
     */
    public void setFaceCameraPermissionError(String faceCameraPermissionError) {
        this.faceCameraPermissionError = faceCameraPermissionError;
    }

    /**
     * Returned by getFaceLivenessFont in place of the LivenessTypography default, so it should
     * hold the same kind of identifier as that default.
     */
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

    /**
     * Replaces the Gesture.BLINK default for this instance only; the getter returns the value
     * without checking that it names an existing resource.
     */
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

    /**
     * A null here restores the fallback to the stored size or 25, as traced at resolveInt.
     */
    public void setGestureTextSize(Integer gestureTextSize) {
        this.gestureTextSize = gestureTextSize;
    }

    /**
     * An override here takes priority over a stored FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1002
     * entry; the other code setters below behave the same for their own codes.
     */
    public void setServerResponseCode1002(String serverResponseCode1002) {
        this.serverResponseCode1002 = serverResponseCode1002;
    }

    public void setServerResponseCode1010(String serverResponseCode1010) {
        this.serverResponseCode1010 = serverResponseCode1010;
    }

    public void setServerResponseCode1011(String serverResponseCode1011) {
        this.serverResponseCode1011 = serverResponseCode1011;
    }

    public void setServerResponseCode1012(String serverResponseCode1012) {
        this.serverResponseCode1012 = serverResponseCode1012;
    }

    public void setServerResponseCode1020(String serverResponseCode1020) {
        this.serverResponseCode1020 = serverResponseCode1020;
    }

    public void setServerResponseCode1021(String serverResponseCode1021) {
        this.serverResponseCode1021 = serverResponseCode1021;
    }

    public void setServerResponseCode1022(String serverResponseCode1022) {
        this.serverResponseCode1022 = serverResponseCode1022;
    }

    public void setServerResponseCode98(String serverResponseCode98) {
        this.serverResponseCode98 = serverResponseCode98;
    }

    public void setServerResponseCode99(String serverResponseCode99) {
        this.serverResponseCode99 = serverResponseCode99;
    }

    @Deprecated
    public void setServerResponseDialogCancel(String serverResponseDialogCancel) {
        this.serverResponseDialogCancel = serverResponseDialogCancel;
    }

    @Deprecated
    public void setServerResponseDialogOk(String serverResponseDialogOk) {
        this.serverResponseDialogOk = serverResponseDialogOk;
    }

    @Deprecated
    public void setServerResponseDialogRetry(String serverResponseDialogRetry) {
        this.serverResponseDialogRetry = serverResponseDialogRetry;
    }

    /**
     * Like the other deprecated setters, this still feeds its getter, so a value set here is
     * returned by getServerResponseDialogTitle ahead of any stored preference.
     */
    @Deprecated
    public void setServerResponseDialogTitle(String serverResponseDialogTitle) {
        this.serverResponseDialogTitle = serverResponseDialogTitle;
    }

}
