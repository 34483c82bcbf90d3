/*
 * Produces a per-install identifier: a random name-based UUID made on first use, kept encrypted in
 * shared preferences under "uuid_fingerprint" and cached in memory, which getFingerprintHash turns
 * into a lowercase hex digest. getUuidFingerprint casts the holder's key manager, cipher and store
 * to KeyStoreManager, AesGcmKeyBasedEncryptor and PreferencesStore, and throws ClassCastException
 * if they are other types. Cipher and digest errors are logged and give an empty string instead of
 * an exception.
 */
package fingerprint;

import app.flow.ViewStateUtils;
import com.privelio.did.sdk.encryptor.cipher.impl.AesGcmKeyBasedEncryptor;
import app.keystore.KeyStoreManager;
import encoding.Base64Utils;
import params.CipherSettings;
import errors.SdkException;
import preferences.PreferencesStore;
import storage.PreferenceStore;
import device.DeviceInfoSource;
import crypto.CryptoHolder;
import com.selrelix.selrelix_sdk.data.utils.AppLogger;

import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

public final class DeviceFingerprint implements DeviceInfoSource {

    public final PreferenceStore prefs;
    public final CryptoHolder securityProvider;


    /**
     * Holds the plain UUID after a good read or creation; a failed read caches "", which the
     * non-empty check treats as uncached, so the next call decrypts again.
     */
    public String cachedFingerprint = null;

    public DeviceFingerprint(
            PreferenceStore prefs,
            CryptoHolder securityProvider
    ) {
        this.prefs = prefs;
        this.securityProvider = securityProvider;
    }


    /**
     * Returns "" when the algorithm name is unknown or UTF-8 is unsupported, so callers see an
     * empty hash rather than an exception.
     */
    public static String getHashFromAlgorithm(String str, String str2) {
        try {
            return computeHexDigest(str, str2);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            AppLogger.e(DeviceFingerprint.class.getCanonicalName(), "getHashFromAlgorithm", e.getMessage(), 1);
            return "";
        }
    }


    public static String computeHexDigest(String str, String str2)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance(str2);
        messageDigest.update(str.getBytes("UTF-8"));
        byte[] digest = messageDigest.digest();
        // 64 chars fit a 32-byte digest exactly; longer digests make the builder grow.
        StringBuilder sb = new StringBuilder(64);
        for (byte b : digest) {
            // Each byte gives two chars, high nibble first, then the low nibble: byte 0x3F gives 3
            // as '3' (48+3), then 15 as 'f' (97+15-10), so "3f".
            int nibble = (b >>> 4) & 15;
            for (int i = 0; i <= 1; i++) {
                // The & 15 mask keeps the nibble in 0..15, so only 10..15 take the letter branch.
                if (nibble < 0 || nibble > 9) {
                    sb.append((char) (((nibble + 97) - 10) & 255));
                } else {
                    sb.append((char) (((nibble + 48) - 0) & 255));
                }
                nibble = b & 15;
            }
        }
        return sb.toString();
    }


    @Override
    public String getFingerprintHash() {
        String fingerprint = getUuidFingerprint();
        // The digest algorithm comes from the legacy parameter set, so changing that setting
        // changes the hash of the same UUID.
        return getHashFromAlgorithm(fingerprint, Base64Utils.algorithmName(CipherSettings.LEGACY_PARAMETER_SET));
    }

    @Override
    public String getAndroidVersion() {
        return ViewStateUtils.joinTwo("Android ", Build.VERSION.RELEASE);
    }

    public String getUuidFingerprint() {

        final KeyStoreManager keyStoreManager = (KeyStoreManager) this.securityProvider.keyManager;
        final AesGcmKeyBasedEncryptor decypherString = (AesGcmKeyBasedEncryptor) this.securityProvider.cipher;
        final PreferencesStore store = (PreferencesStore) this.prefs;
        final String aliasCipher = "uuid_fingerprint";

        // Key presence alone picks the branch: with no stored entry a new UUID is made and stored.
        if (store.sharedPreferences.contains(aliasCipher)) {
            String result;
            if (cachedFingerprint != null && !TextUtils.isEmpty(cachedFingerprint)) {
                result = cachedFingerprint;
            } else {
                result = store.sharedPreferences.getString(aliasCipher, "");
                Key key;
                try {
                    // The ciphertext was stored as a default-charset String, and getBytes() turns
                    // it back into bytes with that same charset.
                    key = keyStoreManager.getOrCreateKey(false);
                    result = new String(decypherString.decrypt(result.getBytes(), key));
                } catch (SdkException | RuntimeException e) {
                    AppLogger.e(DeviceFingerprint.class.getCanonicalName(), "SDKException", e.getMessage(), 2);
                    result = "";
                }
                cachedFingerprint = result;
            }
            return result;
        } else {
            final byte[] uuidBytes = new byte[32];
            new SecureRandom().nextBytes(uuidBytes);
            // Random bytes are mostly invalid UTF-8, so decoding replaces bad sequences;
            // nameUUIDFromBytes then hashes the resulting string into a version 3 UUID.
            String uuidString = new String(uuidBytes, Charset.forName("UTF-8"));
            String generatedUUID = UUID.nameUUIDFromBytes(uuidString.getBytes()).toString();
            String decipherString = null;

            Key key;

            try {
                key = keyStoreManager.getOrCreateKey(true);
                decipherString = new String(decypherString.encrypt(generatedUUID.getBytes(), key));
            } catch (SdkException e1) {
                AppLogger.e(DeviceFingerprint.class.getCanonicalName(), "SDKException", e1.getMessage(), 2);
                // Nothing is stored, and the failure gives "" as a failed read does.
                return "";
            }

            // Written only after encryption succeeds; the preference holds ciphertext while the
            // cache holds the plain UUID.
            store.putString(aliasCipher, decipherString);
            cachedFingerprint = generatedUUID;
            return generatedUUID;
        }
    }
}
