package com.privelio.did.sdk.encryptor.devicerecognition.api;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.requests.DeviceInfoLegacy;

/**
 * Fingerprint operations for the device and for each client's account. Each method returns a
 * String or boolean computed by the implementation.
 */
public interface DeviceRecognition {

    /**
     * Device fingerprint getter
     * @return Fingerprint string.
     */
    String getDeviceFingerprint();

    /**
     * Service Fingerprint getter.
     * @param uuid Service id token
     * @return Current Service fingerprint.
     */
    String getDeviceFingerprintForServiceRequest(String uuid);

    /**
     * Get fingerprint to internal keystore
     * @return Fingerprint key string.
     */
    String getDeviceFingerprintKey();

    String getLegacyFingerprintKey();

    /**
     * Get device UUID fingerprint
     *
     * @return UUID hash fingerprint.
     */
    String getUuidDeviceFingerprint();

    /**
     * Fingerprint getter
     * @return True if there was an account update.
     */
    boolean hasUpdatedFingerprint();

    /**
     * Fingerprint getter
     * @return True if there was an account update for the given client id.
     */
    boolean hasUpdatedFingerprintByClientId(String clientId);

    /**
     * Returns the account update tag for the given account parameters.
     * @return account param string
     */
    String getAccountUpdatedTag(AccountParameters accountParameters);

    /**
     * Takes the request payload and the client id it belongs to.
     */
    void setDeviceHardwareData(DeviceInfoLegacy deviceInfo, String clientId);

    void setPersistence(Persistence persistence);

    String getOs();

    /**
     * Reports whether the GCM push service is active on this device.
     */
    boolean isGCMPushServiceActive();

}
