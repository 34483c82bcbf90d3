/*
 * Reads two registration values from DevicePreferences under the key from requestTypeName(1) and
 * applies a fallback when a value is absent.
 */
package app.prefs;

import app.base.BaseStore;
import app.flow.ViewStateUtils;
import deviceinfo.DeviceInfoSource;
import devicestore.DevicePreferences;
import fingerprint.DeviceFingerprint;

public final class RegistrationStore extends BaseStore {

    public final DevicePreferences store;
    public final DeviceInfoSource settings;

    public RegistrationStore(DevicePreferences store, DeviceInfoSource settings) {
        this.store = store;
        this.settings = settings;
    }

    /**
     * Missing or empty phone IDs both fall back to the UUID fingerprint; settings is cast to
     * DeviceFingerprint, so any other DeviceInfoSource throws ClassCastException there.
     */
    public String getValue() {
        if (!this.store.hasPhoneId(ViewStateUtils.requestTypeName(1))) {
            return ((DeviceFingerprint) this.settings).getUuidFingerprint();
        }

        String phoneId = this.store.getPhoneId(ViewStateUtils.requestTypeName(1));
        if (!phoneId.equals("")) {
            return phoneId;
        } else {
            return ((DeviceFingerprint) this.settings).getUuidFingerprint();
        }
    }

    /**
     * Returns "FIREBASE" only when no name is stored; a stored empty string is returned as-is,
     * unlike getValue.
     */
    public String getOptionalValue() {
        return this.store.hasPushProviderName(ViewStateUtils.requestTypeName(1))
                ? this.store.getPushProviderName(ViewStateUtils.requestTypeName(1))
                : "FIREBASE";
    }
}
