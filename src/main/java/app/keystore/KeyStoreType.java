/*
 * Names the two KeyStore types KeyStoreManager tries: Android's provider, then the platform
 * default.
 */
package app.keystore;

import java.security.KeyStore;

public enum KeyStoreType {
    ANDROID_KEY_STORE("AndroidKeyStore"), DEFAULT(KeyStore.getDefaultType());

    public final String type;

    KeyStoreType(String s) {
        this.type = s;
    }
}
