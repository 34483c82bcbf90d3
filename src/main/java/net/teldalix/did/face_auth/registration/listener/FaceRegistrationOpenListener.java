/*
 * Single no-argument callback that marks face registration as opened.
 */
package net.teldalix.did.face_auth.registration.listener;

public interface FaceRegistrationOpenListener {
    void onFaceRegistrationOpen();
}
