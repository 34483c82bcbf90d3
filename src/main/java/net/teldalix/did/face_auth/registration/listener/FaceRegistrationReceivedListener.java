/*
 * Single no-argument callback that marks a face registration as received.
 */
package net.teldalix.did.face_auth.registration.listener;

public interface FaceRegistrationReceivedListener {
    void onFaceRegistrationReceived();
}
