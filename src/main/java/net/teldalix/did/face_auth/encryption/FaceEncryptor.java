package net.teldalix.did.face_auth.encryption;

/**
 * Encrypts the face template bytes before they are written to the upload file.
 */
public interface FaceEncryptor {

    /**
     * @param data the template bytes
     * @param key  the 32-hex-character AES key of the upload, the one sent RSA-encrypted in k
     * @return the encrypted bytes, or null when encryption fails
     */
    byte[] encrypt(byte[] data, String key);
}
