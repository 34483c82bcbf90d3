/*
 * Builds one of two objects per get() call depending on kind. It fetches four dependencies in
 * first-to-fourth order and casts owner to the module type the branch expects. Kind 0 assembles a
 * ValueResolver from three stores plus a registration store, and any other kind assembles a
 * RemoteClient. The casts in get(), not the constructor parameter names, decide what each slot
 * must supply.
 */
package di.providers;

import config.ValueResolver;
import device.DeviceInfoSource;
import engine.ClientConfig;
import app.pairs.ContextPair;
import prefs.ConfigStore;
import app.prefs.RegistrationStore;
import app.prefs.SdkVersionStore;
import prefs.SettingsStore;
import app.registration.DeviceRegistrar;
import remote.RemoteClient;

public final class CompositeProvider implements sb.c_2 {
    public final int kind;
    public final Object owner;
    public final sc.a_2 first;
    public final sc.a_2 second;
    public final sc.a_2 third;
    public final sc.a_2 fourth;

    public CompositeProvider(Object ruleChecker,
                             sb.c_2 deviceRegistrarProvider,
                             sb.c_2 deviceInfoSourceProvider,
                             sb.c_2 deviceIdStoreProvider,
                             sb.c_2 preferenceStoreProvider,
                             int tag) {
        this.kind = tag;
        this.owner = ruleChecker;
        this.first = deviceRegistrarProvider;
        this.second = deviceInfoSourceProvider;
        this.third = deviceIdStoreProvider;
        this.fourth = preferenceStoreProvider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // owner must be a ResourceReader for kind 0 and a ModuleBase otherwise. A
                // mismatched owner throws ClassCastException before any dependency is fetched.
                ResourceReader inst = (ResourceReader) owner;
                SettingsStore d = (SettingsStore) first.get();
                ConfigStore configStore = (ConfigStore) second.get();
                SdkVersionStore s = (SdkVersionStore) third.get();
                RegistrationStore r = (RegistrationStore) fourth.get();
                inst.getClass();
                return new ValueResolver(d, configStore, s, r);
            default:
                ModuleBase ii = (ModuleBase) owner;
                ContextPair c = (ContextPair) first.get();
                ClientConfig cc = (ClientConfig) second.get();
                DeviceInfoSource dd = (DeviceInfoSource) third.get();
                DeviceRegistrar rr = (DeviceRegistrar) fourth.get();
                ii.getClass();
                // Only the ContextPair's second element is passed on, and its first element is
                // ignored here.
                return new RemoteClient(c.second, cc, dd, rr);
        }
    }
}
