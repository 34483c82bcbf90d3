/*
 * Loads the start and cancel button labels for the face process from the SharedPreferences file
 * "preferences" into public fields, once, at construction.
 */
package net.teldalix.did.face_auth;

import android.content.Context;
import android.content.SharedPreferences;

public class FaceRecognitionViewProperties {

    private SharedPreferences preferences;

    public String BUTTON_START_FACE_PROCESS_TEXT;
    public String BUTTON_CANCEL_FACE_PROCESS_TEXT;

    public FaceRecognitionViewProperties(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // The fields are still null here, so each getter reads preferences. A missing key yields
        // the bracketed placeholder text instead of null, and later preference changes are not
        // seen by this instance.
        BUTTON_START_FACE_PROCESS_TEXT = getButtonStartFaceProcessText();
        BUTTON_CANCEL_FACE_PROCESS_TEXT = getButtonCancelFaceProcessText();
    }

    private String getButtonCancelFaceProcessText() {
        if (BUTTON_CANCEL_FACE_PROCESS_TEXT == null) {
            BUTTON_CANCEL_FACE_PROCESS_TEXT = preferences.getString("BUTTON_CANCEL_FACE_PROCESS_TEXT", "<FaceRegistrationViewProperties.BUTTON_CANCEL_FACE_PROCESS_TEXT>");
        }

        return BUTTON_CANCEL_FACE_PROCESS_TEXT;
    }

    private String getButtonStartFaceProcessText() {
        if (BUTTON_START_FACE_PROCESS_TEXT == null) {
            BUTTON_START_FACE_PROCESS_TEXT = preferences.getString("BUTTON_START_FACE_PROCESS_TEXT", "<FaceRegistrationViewProperties.BUTTON_START_FACE_PROCESS_TEXT>");
        }

        return BUTTON_START_FACE_PROCESS_TEXT;
    }
}
