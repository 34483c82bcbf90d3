/*
 * Holds the start and cancel button texts for the face process. Each getter returns a text set on
 * this object, otherwise the value stored under the matching key, otherwise a fixed placeholder
 * string.
 */
package com.selrelix.didm_auth.face_auth;

import android.content.Context;

import settings.PreferenceStore;

import storage.PreferencesStore;

import component.AppComponentProvider;

public class FaceRecognitionViewProperties {

    /**
     * Obtained from the application-wide component provider, using the application context so that
     * no shorter-lived Context is held.
     */
    private final PreferenceStore preferences;
    private String buttonStartFaceProcessText;
    private String buttonCancelFaceProcessText;

    public FaceRecognitionViewProperties(Context context) {
        preferences = AppComponentProvider.getInstance(context.getApplicationContext()).getPreferenceStore();
    }

    /**
     * Null means "not set": a null field falls back to the stored value, then to def. Setting a
     * field to null therefore restores the fallback.
     */
    private String resolveString(String provided, String key, String def) {
        return provided == null ? ((PreferencesStore) preferences).sharedPreferences.getString(key, def) : provided;
    }

    /**
     * Reads the same key that FaceAuthenticationAPI writes, so a value saved earlier shows up here
     * when nothing is set locally.
     */
    public String getButtonCancelFaceProcessText() {
        return resolveString(buttonCancelFaceProcessText, "BUTTON_CANCEL_FACE_PROCESS_TEXT", "<FaceRegistrationViewProperties.BUTTON_CANCEL_FACE_PROCESS_TEXT>");
    }

    public String getButtonStartFaceProcessText() {
        return resolveString(buttonStartFaceProcessText, "BUTTON_START_FACE_PROCESS_TEXT", "<FaceRegistrationViewProperties.BUTTON_START_FACE_PROCESS_TEXT>");
    }

    public void setButtonCancelFaceProcessText(String buttonCancelFaceProcessText) {
        this.buttonCancelFaceProcessText = buttonCancelFaceProcessText;
    }

    public void setButtonStartFaceProcessText(String buttonStartFaceProcessText) {
        this.buttonStartFaceProcessText = buttonStartFaceProcessText;
    }
}
