/*
 * Decodes one Base64 algorithm name at class load, shared by subclasses for building key specs.
 */
package crypto;

import app.crypto.ContentCipher;
import config.CipherSettings;
import util.Base64Utils;

public abstract class CipherBase implements ContentCipher {
    public static final String cipherAlgorithm = Base64Utils.decode(CipherSettings.CIPHER_CONSTANTS);
}
