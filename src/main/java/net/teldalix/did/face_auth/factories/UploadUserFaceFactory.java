package net.teldalix.did.face_auth.factories;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import net.teldalix.did.face_auth.contracts.UploadUserFace;

/**
 * Builds the multipart upload of a face template: the encrypted JSON message, the template file
 * and the server URL.
 */
public interface UploadUserFaceFactory {

    /**
     * @param didPublicKey    the server key of the account, which encrypts the message key
     * @param devicePrivateKey the device key of the account, which signs the message
     * @param additionalInfo  the additional info stored with the device key ("" when none)
     * @param transactionId   the id of the face transaction
     * @param faceTemplate    the face template bytes
     * @param url             the URL the upload is sent to
     * @return the upload, or null when it could not be built
     */
    UploadUserFace getUploadUserFace(RSAPublicKey didPublicKey, RSAPrivateKey devicePrivateKey, String additionalInfo,
                                     String transactionId, byte[] faceTemplate, String url);
}
