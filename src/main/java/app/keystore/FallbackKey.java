package app.keystore;

import java.security.Key;
import java.security.SecureRandom;

/**
 * A raw-format key named with the shared cipher algorithm. Its 16 random bytes are made once for
 * the process; getEncoded returns a new copy of them on each call.
 */
public final class FallbackKey implements Key {

        private static final byte[] KEY_BYTES = new byte[16];

        static {
            new SecureRandom().nextBytes(KEY_BYTES);
        }

        @Override
        public final String getAlgorithm() {
            return KeyStoreManager.cipherAlgorithm;
        }

        @Override
        public final String getFormat() {
            return "RAW";
        }

        @Override
        public final byte[] getEncoded() {
            return KEY_BYTES.clone();
        }
    }
