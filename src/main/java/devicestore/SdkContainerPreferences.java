/*
 * Keeps all attributes for one key in a single SdkContainer, stored as JSON under that key. Each
 * setter loads the container, or a fresh one when the key is absent, changes one field and saves
 * the whole object back. Getters load the container and return one field. Every has method only
 * checks that the key exists, so each returns true once any attribute for that key has been saved.
 */
package devicestore;

import com.selrelix.selrelix_sdk.data.device.repository.SdkContainer;
import com.selrelix.selrelix_sdk.data.utils.AppLogger;

import preferences.PreferenceStore;
import storage.BiometricKeyRemover;
import storage.PreferencesStore;

public final class SdkContainerPreferences implements DevicePreferences {

    /**
     * Reads go through a PreferencesStore cast and writes through a BiometricKeyRemover cast, so
     * the supplied object must be both types or a ClassCastException follows.
     */
    public final PreferenceStore store;

    public SdkContainerPreferences(PreferenceStore store) {
        this.store = store;
    }

    @Override
    public boolean hasKey(String key) {
        return contains(key);
    }

    @Override
    public void setRaw(String key, String value) {
        SdkContainer container = loadContainer(key);
        container.mIUG = value;
        saveContainer(key, container);
    }

    @Override
    public String getRaw(String key) {
        // When the key is absent, this returns the field of a fresh SdkContainer, as the other
        // getters do.
        return loadContainer(key).mIUG;
    }

    @Override
    public void setPhoneId(String key, String encryptedValue) {
        SdkContainer container = loadContainer(key);
        // Stored as given; no encryption happens at this layer.
        container.mlwd = encryptedValue;
        saveContainer(key, container);
    }

    @Override
    public String getPhoneId(String key) {
        return loadContainer(key).mlwd;
    }

    @Override
    public boolean hasPhoneId(String key) {
        return contains(key);
    }

    @Override
    public void setApplicationName(String key, String value) {
        SdkContainer container = loadContainer(key);
        container.oeUc = value;
        saveContainer(key, container);
    }

    @Override
    public String getApplicationName(String key) {
        return loadContainer(key).oeUc;
    }

    @Override
    public boolean hasApplicationName(String key) {
        return contains(key);
    }

    @Override
    public void setOsVersion(String key, String value) {
        SdkContainer container = loadContainer(key);
        container.GoPD = value;
        saveContainer(key, container);
    }

    @Override
    public String getOsVersion(String key) {
        return loadContainer(key).GoPD;
    }

    @Override
    public boolean hasOsVersion(String key) {
        return contains(key);
    }

    @Override
    public void setSdkVersion(String key) {
        SdkContainer container = loadContainer(key);
        // The same fixed version string that the encrypted store writes.
        container.GdSf = "9.3.1";
        saveContainer(key, container);
    }

    @Override
    public String getSdkVersion(String key) {
        return loadContainer(key).GdSf;
    }

    @Override
    public boolean hasSdkVersion(String key) {
        return contains(key);
    }

    @Override
    public void setPushProviderName(String key, String value) {
        SdkContainer container = loadContainer(key);
        container.Nmvw = value;
        saveContainer(key, container);
    }

    @Override
    public String getPushProviderName(String key) {
        return loadContainer(key).Nmvw;
    }

    @Override
    public boolean hasPushProviderName(String key) {
        return contains(key);
    }

    @Override
    public void setBadgeNumber(String key, String value) {
        SdkContainer container = loadContainer(key);
        container.Tatn = value;
        saveContainer(key, container);
    }

    @Override
    public String getBadgeNumber(String key) {
        return loadContainer(key).Tatn;
    }

    @Override
    public boolean hasBadgeNumber(String key) {
        return contains(key);
    }

    @Override
    public void setTypeDeviceId(String key, String value) {
        SdkContainer container = loadContainer(key);
        container.tBWH = value;
        saveContainer(key, container);
    }

    @Override
    public String getTypeDeviceId(String key) {
        return loadContainer(key).tBWH;
    }

    public boolean contains(String key) {
        return ((PreferencesStore) store).sharedPreferences.contains(key);
    }

    /**
     * A missing key yields a new container with its initial field values rather than null; an
     * existing entry is parsed from its JSON string by AppLogger.fromJson.
     */
    public SdkContainer loadContainer(String key) {
        SdkContainer ret = new SdkContainer();

        if (contains(key)) {
            String value = ((PreferencesStore) store).sharedPreferences.getString(key, null);
            ret = (SdkContainer) AppLogger.fromJson(SdkContainer.class, value);
        }

        return ret;
    }

    /**
     * Writes the container under key through putObject, which takes the object before the key.
     */
    public void saveContainer(String key, SdkContainer container) {
        ((BiometricKeyRemover) store).putObject(container, key);
    }


}
