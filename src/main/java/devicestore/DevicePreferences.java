/*
 * Contract for storing device attributes under caller-supplied keys; most attributes come as set,
 * get and has methods. EncryptedDevicePreferences stores each attribute under its own suffixed
 * key, while SdkContainerPreferences packs them all into one object per key.
 */
package devicestore;

public interface DevicePreferences {

    boolean hasKey(String key);

    void setRaw(String key, String value);

    String getRaw(String key);

    void setPhoneId(String key, String encryptedValue);

    String getPhoneId(String key);

    boolean hasPhoneId(String key);

    void setApplicationName(String key, String value);

    String getApplicationName(String key);

    boolean hasApplicationName(String key);

    void setOsVersion(String key, String value);

    String getOsVersion(String key);

    boolean hasOsVersion(String key);

    /**
     * Takes no value: both implementations here store a fixed version string.
     */
    void setSdkVersion(String key);

    String getSdkVersion(String key);

    boolean hasSdkVersion(String key);

    void setPushProviderName(String key, String value);

    String getPushProviderName(String key);

    boolean hasPushProviderName(String key);

    void setBadgeNumber(String key, String value);

    String getBadgeNumber(String key);

    boolean hasBadgeNumber(String key);

    void setTypeDeviceId(String key, String value);

    String getTypeDeviceId(String key);

}
