/*
 * Turns a key string into a SecretKeySpec for the algorithm name held in ALGORITHM, decoding the
 * string as Base64 when possible.
 */
package app.crypto;

import javax.crypto.spec.SecretKeySpec;

import app.cipher.CipherSettings;
import app.encoding.Base64Utils;
import app.errors.SdkException;

public abstract class SecretKeys {

    public static final String ALGORITHM = Base64Utils.decodeText(CipherSettings.CIPHER_CONSTANTS);

    public static SecretKeySpec createSecretKey(String ks) throws SdkException {
        byte[] key;
        try {
            key = Base64Utils.decode(ks);
        } catch (NumberFormatException e) {
            String encoded = Base64Utils.encode(ks.getBytes());
            key = Base64Utils.decode(encoded);
        }
        // An empty key array is rejected with SdkException instead of building a spec.
        if (key.length > 0) {
            return new SecretKeySpec(key, ALGORITHM);
        }
        throw new SdkException("Empty key");
    }
}
