/*
 * Receives a face registration result code as a string.
 */
package com.selrelix.didm_auth.face_auth.registration.listener;

public interface FaceRegistrationServerResponseListener {
    void onFaceRegistrationServerResponse(String resultCode);
}
