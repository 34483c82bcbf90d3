package net.teldalix.did.face_auth.encryption;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import net.teldalix.did.store.LogSink;

/**
 * AES of the face template under the upload key: the key string is hex-decoded, as the SDK's
 * other AES messages do, and the cipher is "AES" (ECB, PKCS5 padding). The output is raw bytes.
 */
public class AesFaceEncryptor implements FaceEncryptor {

    private final LogSink logger;

    public AesFaceEncryptor(LogSink logger) {
        this.logger = logger;
    }

    @Override
    public byte[] encrypt(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, EncryptHelper.getAesKeyFromString(key));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            logger.logError(AesFaceEncryptor.class.getSimpleName(), "encrypt", e.getMessage(), LogMessagePriority.IMPORTANT_AND_URGENT);
            return null;
        }
    }
}
