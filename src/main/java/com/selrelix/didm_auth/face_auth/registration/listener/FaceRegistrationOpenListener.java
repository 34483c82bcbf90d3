/*
 * Single callback signalling that face registration has opened.
 */
package com.selrelix.didm_auth.face_auth.registration.listener;

public interface FaceRegistrationOpenListener {
    void onFaceRegistrationOpen();
}
