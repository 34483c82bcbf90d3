package app.keystore;

import java.security.Key;

/**
 * A raw-format key named with the shared cipher algorithm. getEncoded returns a new 16-byte array
 * on each call.
 */
public final class FallbackKey implements Key {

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
            return new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        }
    }
