/*
 * Supplies one of three objects by kind, each built from the single provider dependency. Kinds 0
 * and 1 wrap a PreferenceStore in TemplateProvider or SdkContainerPreferences, and any other kind
 * derives a secret key from a device fingerprint. In that branch the device info source must be a
 * DeviceFingerprint whose preferences are a PreferencesWrapper and whose crypto holds a
 * KeyStoreManager and an AesGcmKeyBasedEncryptor, or the casts fail.
 */
package di.providers;

import android.text.TextUtils;

import com.privelio.did.sdk.encryptor.cipher.impl.AesGcmKeyBasedEncryptor;
import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import cryptokit.CryptoComponents;
import device.DeviceInfoSource;
import devicestore.SdkContainerPreferences;
import exceptions.SdkException;
import face.TemplateProvider;
import fingerprint.DeviceFingerprint;
import app.crypto.SecretKeys;
import app.keystore.KeyStoreManager;
import params.ParameterSet;
import preferences.PreferenceStore;
import prefstore.PreferencesWrapper;
import util.Base64Utils;

import java.security.Key;

public final class LegacyFingerprintProvider implements sb.c_2 {
    public final int kind;
    public final ResourceReader owner;
    public final sc.a_2 provider;

    public LegacyFingerprintProvider(ResourceReader instance,
                                     sb.c_2 providerProvider,
                                     int kind) {
        this.kind = kind;
        this.owner = instance;
        this.provider = providerProvider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                PreferenceStore p = (PreferenceStore) provider.get();
                owner.getClass();
                return new TemplateProvider(p);

            case 1:
                PreferenceStore store = (PreferenceStore) provider.get();
                owner.getClass();
                return new SdkContainerPreferences(store);

            default:
                DeviceInfoSource source = (DeviceInfoSource) this.provider.get();
                owner.getClass();
                DeviceFingerprint fingerprint = (DeviceFingerprint) source;
                // A stored legacy fingerprint is decrypted and preferred over a freshly computed one.
                String string = ((PreferencesWrapper) fingerprint.preferences).preferences.getString("legacy_fingerprint", "");
                if (!TextUtils.isEmpty(string)) {
                    // A SdkException from fetching the key or from decrypting is logged and sets
                    // the string to null. The null later selects a freshly computed fingerprint.
                    try {
                        CryptoComponents crypto = fingerprint.crypto;
                        Key key = ((KeyStoreManager) crypto.keyStore).getKey(false);
                        byte[] bs = ((AesGcmKeyBasedEncryptor) crypto.cipher).decrypt(string.getBytes(), key);
                        string = new String(bs);
                    } catch (SdkException e) {
                        AppLogger.e(DeviceFingerprint.class.getCanonicalName(), "SDKException",
                                e.getMessage(), 2);
                        string = null;
                    }
                }
                // Only a non-empty decrypted value goes through applyParameters with the legacy
                // parameter set. An empty or failed value skips this step.
                if (!TextUtils.isEmpty(string)) {
                    string = DeviceFingerprint.applyParameters(string, Base64Utils.parametersFor(ParameterSet.LEGACY_PARAMETER_SET));
                }
                // Null and empty both fall back to computeFingerprint. For example, a missing
                // preference makes getString return "", which leads to a computed fingerprint.
                String hash = string == null || TextUtils.isEmpty(string) ? fingerprint.computeFingerprint() : string;
                try {
                    return SecretKeys.createSecretKey(hash);
                } catch (SdkException e) {
                    // createSecretKey's checked SdkException is wrapped in a RuntimeException
                    // because get() declares no checked exceptions.
                    throw new RuntimeException(e);
                }
        }
    }
}
