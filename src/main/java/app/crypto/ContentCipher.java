/*
 * Declares symmetric encryption of byte content, with or without additional authenticated data,
 * into EncryptedData, and decryption back to plain bytes. Every operation may throw SdkException.
 */
package app.crypto;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.errors.SdkException;
import app.payload.EncryptedData;

public interface ContentCipher {
    EncryptedData encrypt(byte[] plain, SecretKey secretKey) throws SdkException;

    EncryptedData encryptWithAad(byte[] plain, SecretKey secretKey, byte[] aad) throws SdkException;

    byte[] decrypt(EncryptedData data, SecretKeySpec secretKey) throws SdkException;
}
