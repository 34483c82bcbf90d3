/*
 * Encrypts and decrypts byte arrays with AES/GCM/NoPadding and a 128-bit authentication tag,
 * packing ciphertext and IV into an EncryptedData tagged 2. Before init, every method rewraps the
 * key as a SecretKeySpec under the cipherAlgorithm name shared from CipherBase. encrypt draws its
 * own 12-byte random nonce, encryptWithAad uses the caller's IV, and decrypt reads the IV from the
 * EncryptedData. Errors of any kind become SdkException with only the original message.
 */
package crypto;

import java.security.SecureRandom;

import sdk.SdkException;
import data.EncryptedData;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GcmCipher extends CipherBase {

    private static final String ALGORITHM_AES_GCM = "AES/GCM/NoPadding";
    private static final int AUTH_TAG_SIZE = 128;
    private static final int IV_SIZE = 12;

    public GcmCipher() {
    }

    @Override
    public EncryptedData encrypt(byte[] plaintext, SecretKey secretKey) throws SdkException {
        try {
            // Twelve bytes is the standard GCM IV length, and a fresh SecureRandom nonce on each
            // call keeps a key from encrypting twice under the same IV.
            byte[] nonce = new byte[IV_SIZE];
            new SecureRandom().nextBytes(nonce);

            SecretKeySpec secretKeySpec =
                    new SecretKeySpec(secretKey.getEncoded(), cipherAlgorithm);
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(AUTH_TAG_SIZE, nonce);
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES_GCM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, gcmParameterSpec);
            return new EncryptedData(cipher.doFinal(plaintext), nonce, 2);
        } catch (Exception e) {
            throw new SdkException(e.getMessage());
        }
    }

    @Override
    public EncryptedData encryptWithAad(byte[] plaintext, SecretKey secretKey, byte[] iv) throws SdkException {
        try {
            SecretKeySpec secretKeySpec =
                    new SecretKeySpec(secretKey.getEncoded(), cipherAlgorithm);
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(AUTH_TAG_SIZE, iv);
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES_GCM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, gcmParameterSpec);
            return new EncryptedData(cipher.doFinal(plaintext), iv, 2);
        } catch (Exception e) {
            throw new SdkException(e.getMessage());
        }
    }

    @Override
    public byte[] decrypt(EncryptedData encryptedData, SecretKeySpec secretKey) throws SdkException {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES_GCM);
            SecretKeySpec secretKeySpec =
                    new SecretKeySpec(secretKey.getEncoded(), cipherAlgorithm);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec,
                    new GCMParameterSpec(AUTH_TAG_SIZE, encryptedData.iv));
            // doFinal verifies the tag over the ciphertext, so tampering or a mismatched key or IV
            // throws here.
            return cipher.doFinal(encryptedData.ciphertext);
        } catch (Exception e) {
            throw new SdkException(e.getMessage());
        }
    }
}
