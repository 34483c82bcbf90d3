/*
 * Keeps a DevicePreferences reference in a BaseStore subclass and adds no methods.
 */
package app.prefs;

import app.base.BaseStore;
import devicestore.DevicePreferences;

public final class DeviceStoreHolder extends BaseStore {

    public final DevicePreferences store;

    public DeviceStoreHolder(DevicePreferences store) {
        this.store = store;
    }
}
