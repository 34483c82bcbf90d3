/*
 * Contract the controller uses to build a face upload payload and to send it for registration,
 * with the result reported through a listener.
 */
package net.teldalix.did.face_auth;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import net.teldalix.did.face_auth.contracts.UploadUserFace;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationServerResponseListener;

/**
 * This interface is a FaceIDClient to manage the register user face
 */
public interface FaceIdClient {

    UploadUserFace getUploadUserFace(RSAPublicKey transactionPublicKey, RSAPrivateKey deviceVerificationKey,
                                     String transactionId, String customAttributesSerialized, byte[] faceBytes,
                                     String imageType);

    /**
     * Returns nothing, so the outcome goes to the listener argument, which the controller passes
     * even when it is still null.
     */
    void registerUserFace(UploadUserFace uploadUserFace, FaceRegistrationServerResponseListener faceRegistrationServerResponseListener);
}
