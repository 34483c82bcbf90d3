/*
 * Single callback signalling that a face registration was received.
 */
package com.selrelix.didm_auth.face_auth.registration.listener;

public interface FaceRegistrationReceivedListener {
    void onFaceRegistrationReceived();
}
