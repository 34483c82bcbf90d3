/*
 * Receives the server's registration result as text; FaceIDRegistrationTask sends the parsed
 * integer code.
 */
package net.teldalix.did.face_auth.registration.listener;

public interface FaceRegistrationServerResponseListener {
    void onFaceRegistrationServerResponse(String faceRegistrationServerResponse);
}
