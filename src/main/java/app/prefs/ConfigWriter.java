package app.prefs;

import app.base.BaseStore;
import app.flow.ViewStateUtils;
import app.holder.TaggedValueHolder;
import devicestore.DevicePreferences;

public final class ConfigWriter extends BaseStore {

    public final DevicePreferences store;
    public final ConfigProvider provider;

    public ConfigWriter(DevicePreferences store, ConfigProvider provider) {
        this.store = store;
        this.provider = provider;
    }

    /** Saves configuration and returns the configuration read back from the store. */
    public TaggedValueHolder saveConfig() {
        // The primary and secondary values must both be Strings. A null primary throws at the
        // equals check below, after secondary has already been written.
        TaggedValueHolder config = provider.getConfig();
        this.store.setRaw(ViewStateUtils.requestTypeName(1), (String) config.secondary);

        // Any value other than the placeholder "0" is kept as the type device id; "0" stores an
        // empty string.
        if (!((String) config.primary).equals("0")) {
            this.store.setTypeDeviceId(ViewStateUtils.requestTypeName(1), (String) config.primary);
        } else {
            this.store.setTypeDeviceId(ViewStateUtils.requestTypeName(1), "");
        }

        // Both values are read back after writing, so the result reflects what the store now holds
        // under that key.
        String type = this.store.getTypeDeviceId(ViewStateUtils.requestTypeName(1));
        String deviceId = this.store.getRaw(ViewStateUtils.requestTypeName(1));
        return new TaggedValueHolder(type, deviceId, 10, false);
    }
}
