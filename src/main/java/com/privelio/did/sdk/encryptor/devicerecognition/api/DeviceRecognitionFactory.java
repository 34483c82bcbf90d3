/*
 * Builds a new DeviceRecognition on each call from the Android API level and the given
 * persistence. The API level picks both the key provider and the key-based encryptor. The two are
 * combined into a LegacyKeyEncryptor, which goes with the persistence into a
 * DeviceFingerprintProvider.
 */
package com.privelio.did.sdk.encryptor.devicerecognition.api;

import android.content.Context;
import android.os.Build;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.device.DeviceFingerprintProvider;
import com.privelio.did.sdk.encryptor.encryption.api.KeyBasedEncryptor;
import com.privelio.did.sdk.encryptor.cipher.impl.LegacyKeyEncryptor;
import com.privelio.did.sdk.encryptor.keystore.KeyProvider2;
import com.privelio.did.sdk.encryptor.keystore.KeyStoreKeyProvider;
import com.privelio.did.sdk.encryptor.legacy.api.EncryptorFactory;

public class DeviceRecognitionFactory {

    /**
     * Private because the class only exposes its static factory method.
     */
    private DeviceRecognitionFactory() {

    }

    /**
     * @param applicationContext Application context reference
     */
    public static DeviceRecognition getNewDeviceRecognitionInstance(Context applicationContext, Persistence persistence) {

        // Keystore-backed key provider only from KitKat on
        KeyProvider2 keyProvider;
        // On API 19 and above the provider is built with the context, while older devices share
        // the static DEFAULT_PROVIDER, which is never given the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            keyProvider = new KeyStoreKeyProvider(applicationContext);
        } else {
            keyProvider = KeyStoreKeyProvider.DEFAULT_PROVIDER;
        }

        // EncryptorFactory decides which encryptor matches the current SDK level.
        KeyBasedEncryptor keyBasedEncryptor = EncryptorFactory.getKeyBasedEncryptor(Build.VERSION.SDK_INT);

        LegacyKeyEncryptor encryptor = new LegacyKeyEncryptor(keyProvider, keyBasedEncryptor);

        return new DeviceFingerprintProvider(persistence, encryptor);
    }


}
