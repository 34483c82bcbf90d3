/*
 * Encrypts and decrypts byte arrays with AES in GCM mode under the "AES_256" transformation and a
 * 128-bit authentication tag, returning ciphertext and IV together in an EncryptedData tagged 3.
 * encrypt lets the cipher provider pick the IV, encryptWithAad takes the caller's IV, and decrypt
 * reads the IV back from the EncryptedData. Any failure is rethrown as SdkException carrying only
 * the original message.
 */
package crypto;

import sdk.SdkException;
import data.EncryptedData;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Aes256GcmCipher extends CipherBase {
    private static final String ALGORITHM_AES256_GCM = "AES_256/GCM/NoPadding";
    private static final int AUTH_TAG_SIZE = 128;

    public Aes256GcmCipher() {
    }

    @Override
    public EncryptedData encrypt(byte[] plaintext, SecretKey secretKey) throws SdkException {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES256_GCM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // The provider generates the IV during init, so it can only be read after init, and it
            // must travel with the ciphertext because decrypt cannot succeed without it.
            byte[] iv = cipher.getIV();

            return new EncryptedData(cipher.doFinal(plaintext), iv, 3);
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
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES256_GCM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, gcmParameterSpec);
            return new EncryptedData(cipher.doFinal(plaintext), iv, 3);
        } catch (Exception e) {
            throw new SdkException(e.getMessage());
        }
    }

    @Override
    public byte[] decrypt(EncryptedData encryptedData, SecretKeySpec secretKey) throws SdkException {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES256_GCM);
            // doFinal checks the tag, so altered ciphertext, a wrong key or a wrong IV fails here.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(AUTH_TAG_SIZE, encryptedData.iv));
            return cipher.doFinal(encryptedData.ciphertext);
        } catch (Exception e) {
            throw new SdkException(e.getMessage());
        }
    }
}
