/*
 * Reads the application name and SDK version from DevicePreferences under the key from
 * requestTypeName(1). Each has its own fallback.
 */
package app.prefs;

import app.base.BaseStore;
import app.flow.ViewStateUtils;
import com.selrelix.selrelix_sdk.data.utils.AppInfoProvider;
import deviceinfo.DeviceInfoSource;
import devicestore.DevicePreferences;

public final class SdkVersionStore extends BaseStore {

    public final DevicePreferences store;
    public final AppInfoProvider fallback;
    public final DeviceInfoSource secondary;

    public SdkVersionStore(DevicePreferences store, AppInfoProvider fallback, DeviceInfoSource secondary) {
        this.store = store;
        this.fallback = fallback;
        this.secondary = secondary;
    }

    /**
     * A missing or empty stored name both fall back to the AppInfoProvider default.
     */
    public String getValue() {
        if (!this.store.hasApplicationName(ViewStateUtils.requestTypeName(1))) {
            return this.fallback.getDefaultValue();
        }

        String name = this.store.getApplicationName(ViewStateUtils.requestTypeName(1));
        if (!name.equals("")) {
            return name;
        } else {
            return this.fallback.getDefaultValue();
        }
    }

    /**
     * Returns the stored version, or an empty string when none is stored, so callers cannot tell
     * absent from empty.
     */
    public String getOptionalValue() {
        return this.store.hasSdkVersion(ViewStateUtils.requestTypeName(1))
                ? this.store.getSdkVersion(ViewStateUtils.requestTypeName(1))
                : "";
    }
}
