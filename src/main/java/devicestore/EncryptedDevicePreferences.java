/*
 * Keeps each device attribute as an encrypted string in SharedPreferences, under the caller's key
 * plus a fixed suffix for each attribute. The cipher key comes from the device fingerprint hash at
 * construction. Writes go through writeEncrypted, and reads go through readDecrypted, which falls
 * back to an attribute default when the entry is missing, empty or fails to decrypt. If the key
 * cannot be built, writes are dropped and every read returns its default. The has methods only
 * test whether the suffixed entry exists, without decrypting it.
 */
package devicestore;

import queue.ConflatedQueue;

import android.text.TextUtils;

import com.selrelix.selrelix_sdk.data.utils.AppInfoProvider;
import com.selrelix.selrelix_sdk.data.utils.AppLogger;

import preferences.PreferencesHolder;
import fingerprint.DeviceFingerprint;
import device.DeviceInfoSource;
import errors.SdkException;
import cipher.BlockCipher;
import storage.PreferencesStore;

import javax.crypto.spec.SecretKeySpec;

public final class EncryptedDevicePreferences implements DevicePreferences {

    public final PreferencesHolder preferences;
    public final DeviceInfoSource deviceIdProvider;
    /**
     * Holds the derived key in its value field, which is read as a SecretKeySpec; null when
     * derivation threw SdkException.
     */
    public final ConflatedQueue crypto;
    public final AppInfoProvider appNameProvider;

    public EncryptedDevicePreferences(DeviceInfoSource deviceId, PreferencesHolder preferences, AppInfoProvider appNameProvider) {

        this.preferences = preferences;
        this.deviceIdProvider = deviceId;
        this.appNameProvider = appNameProvider;

        ConflatedQueue crypto = null;
        try {
            // deviceIdProvider must actually be a DeviceFingerprint, or this cast throws
            // ClassCastException.
            crypto = new ConflatedQueue(((DeviceFingerprint) deviceIdProvider).getFingerprintHash());
        } catch (SdkException e) {
            // crypto stays null when the key cannot be derived
        }
        this.crypto = crypto;
    }

    @Override
    public boolean hasKey(String key) {
        // Tests the key as given, with no attribute suffix.
        return ((PreferencesStore) preferences).sharedPreferences.contains(key);
    }

    @Override
    public void setRaw(String key, String value) {
        writeEncrypted(key, value);
    }

    @Override
    public String getRaw(String key) {

        // Reads the unsuffixed key; an absent or unreadable entry gives "".
        return readDecrypted(key, "");

    }

    @Override
    public void setPhoneId(String key, String value) {
        writeEncrypted(key.concat("phoneid"), value);
    }

    @Override
    public String getPhoneId(String key) {
        // Falls back in order: the decrypted phone id, then the plain registration_id entry, then
        // the UUID fingerprint. The result is therefore non-empty unless the last one is empty.
        String phoneId = readDecrypted(key.concat("phoneid"), "");
        if (phoneId.isEmpty()) {
            phoneId = ((PreferencesStore) preferences).sharedPreferences.getString("registration_id", "");
        }
        return phoneId.isEmpty() ? ((DeviceFingerprint) deviceIdProvider).getUuidFingerprint() : phoneId;
    }

    @Override
    public boolean hasPhoneId(String key) {
        return ((PreferencesStore) preferences).sharedPreferences.contains(key.concat("phoneid"));
    }

    @Override
    public void setApplicationName(String key, String value) {

        // An empty name deletes the entry, so later reads fall back to the provider's app name; a
        // null value throws NullPointerException here.
        if (value.equals("")) {
            ((PreferencesStore) preferences).remove(key.concat("aplicationname"));
        } else {
            writeEncrypted(key.concat("aplicationname"), value);
        }
    }

    @Override
    public String getApplicationName(String key) {
        return readDecrypted(key.concat("aplicationname"), appNameProvider.getAppName());
    }

    @Override
    public boolean hasApplicationName(String key) {
        return ((PreferencesStore) preferences).sharedPreferences.contains(key.concat("aplicationname"));
    }

    @Override
    public void setOsVersion(String key, String value) {
        writeEncrypted(key.concat("osversion"), value);
    }

    @Override
    public String getOsVersion(String key) {
        return readDecrypted(key.concat("osversion"), "");
    }

    @Override
    public boolean hasOsVersion(String key) {
        return ((PreferencesStore) preferences).sharedPreferences.contains(key.concat("osversion"));
    }

    @Override
    public void setSdkVersion(String key) {
        // Stores a fixed version string; the caller supplies only the key.
        writeEncrypted(key.concat("sdkversion"), "9.3.1");
    }

    @Override
    public String getSdkVersion(String key) {
        return readDecrypted(key.concat("sdkversion"), "");
    }

    @Override
    public boolean hasSdkVersion(String key) {
        return ((PreferencesStore) preferences).sharedPreferences.contains(key.concat("sdkversion"));
    }

    @Override
    public void setPushProviderName(String key, String value) {
        writeEncrypted(key.concat("pushprovidername"), value);

    }

    @Override
    public String getPushProviderName(String key) {
        // An absent or unreadable entry reads as "FIREBASE".
        return readDecrypted(key.concat("pushprovidername"), "FIREBASE");
    }

    @Override
    public boolean hasPushProviderName(String key) {
        return ((PreferencesStore) preferences).sharedPreferences.contains(key.concat("pushprovidername"));
    }

    @Override
    public void setBadgeNumber(String key, String value) {
        writeEncrypted(key.concat("badgenumber"), value);
    }

    @Override
    public String getBadgeNumber(String key) {
        // The default is the string "0", not a number.
        return readDecrypted(key.concat("badgenumber"), "0");
    }

    @Override
    public boolean hasBadgeNumber(String key) {
        return ((PreferencesStore) preferences).sharedPreferences.contains(key.concat("badgenumber"));
    }

    @Override
    public void setTypeDeviceId(String key, String value) {
        writeEncrypted(key.concat("typedeviceid"), value);
    }

    @Override
    public String getTypeDeviceId(String key) {
        return readDecrypted(key.concat("typedeviceid"), "");
    }

    /**
     * Reads the stored string, treating a missing entry as empty. A non-empty entry is decrypted
     * with the derived key, and its bytes are turned into a String with the platform charset. An
     * empty entry, a null crypto or an SdkException all give defaultValue, so when crypto is null
     * even a stored value is ignored.
     */
    public String readDecrypted(String key, String defaultValue) {
        String ret = ((PreferencesStore) preferences).sharedPreferences.getString(key, "");
        try {
            if (!TextUtils.isEmpty(ret) && crypto != null) {
                BlockCipher cipher = new BlockCipher(8, (SecretKeySpec) crypto.value);
                byte[] dec = cipher.decrypt(ret.getBytes(), (SecretKeySpec) crypto.value);
                ret = new String(dec);
            } else {
                ret = defaultValue;
            }
        } catch (SdkException e) {
            ret = defaultValue;
        }

        return ret;
    }

    /**
     * Does nothing when crypto is null. Otherwise it encrypts the bytes of raw and stores them as
     * a String under key. On SdkException it logs the message at level 2 and writes nothing.
     */
    public void writeEncrypted(String key, String raw) {
        if (crypto == null) {
            return;
        }

        try {
            BlockCipher cipher = new BlockCipher(8, (SecretKeySpec) crypto.value);
            byte[] enc = cipher.encrypt(raw.getBytes(), (SecretKeySpec) crypto.value);
            String encrypted = new String(enc);
            ((PreferencesStore) preferences).put(key, encrypted);
        } catch (SdkException e) {
            AppLogger.log(getClass().getCanonicalName(), "SDKException", e.getMessage(), 2);
        }

    }
}
