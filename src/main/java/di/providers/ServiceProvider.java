/*
 * Builds one of six objects by kind from two fetched dependencies, casting owner to the module
 * type each branch requires. Kinds 0 to 4 produce a ContextPair, RegistrationStore,
 * NamesAccountListStore, Environment and PushTransactionHandler, and any other kind produces a
 * ConfigStore. Every get() call builds a new object.
 */
package di.providers;

import android.content.Context;

import accountstore.AccountKeyRepository;
import accountstore.AccountListStore;
import accountstore.NamesAccountListStore;
import device.DeviceInfoSource;
import devicestore.DevicePreferences;
import environment.Environment;
import fingerprint.FingerprintSource;
import app.pairs.ContextPair;
import preferences.PreferenceStore;
import app.prefs.ConfigProvider;
import prefs.ConfigStore;
import app.prefs.RegistrationStore;
import push.PushTransactionListeners;
import support.Helper;
import transactions.PushTransactionHandler;

public final class ServiceProvider implements sb.c_2 {
    public final int kind;
    public final Object owner;
    public final sc.a_2 first;
    public final sc.a_2 second;

    public ServiceProvider(Object module,
                           sb.c_2 arg1,
                           sb.c_2 arg2,
                           int kind) {
        this.kind = kind;
        this.owner = module;
        this.first = arg1;
        this.second = arg2;
    }

    @Override
    public Object get() {
        // The owner's type must match the kind: ModuleBase for 0 and 4, ResourceReader for 1 and
        // the default, AccountModule for 2, FaceModule for 3. Any other owner type makes the cast
        // throw ClassCastException.
        switch (kind) {
            case 0:
                ModuleBase bb = (ModuleBase) owner;
                // Dependencies are fetched before the getClass() null check on owner, so their
                // providers still run when owner is null.
                AccountKeyRepository k = (AccountKeyRepository) first.get();
                AccountListStore a = (AccountListStore) second.get();
                bb.getClass();
                // The pair is built with the account list store first and the key repository
                // second, the reverse of the fetch order.
                return new ContextPair(a, k);

            case 1:
                ResourceReader rr = (ResourceReader) owner;
                DevicePreferences prefs = (DevicePreferences) first.get();
                DeviceInfoSource r = (DeviceInfoSource) second.get();
                rr.getClass();
                return new RegistrationStore(prefs, r);

            case 2:
                AccountModule appModule = (AccountModule) owner;
                PreferenceStore p = (PreferenceStore) first.get();
                DeviceInfoSource d = (DeviceInfoSource) second.get();
                appModule.getClass();
                return new NamesAccountListStore(p, d);

            case 3:
                FaceModule module = (FaceModule) owner;
                Context c = (Context) first.get();
                Helper g = (Helper) second.get();
                module.getClass();
                return new Environment(c, 0, g);

            case 4:
                ModuleBase kk = (ModuleBase) owner;
                PushTransactionListeners l = (PushTransactionListeners) first.get();
                FingerprintSource s = (FingerprintSource) second.get();
                kk.getClass();
                // The handler takes the fingerprint source before the listeners, again reversed
                // from the fetch order.
                return new PushTransactionHandler(s, l);

            default:
                ResourceReader i = (ResourceReader) owner;
                DevicePreferences preferences = (DevicePreferences) first.get();
                ConfigProvider configProvider = (ConfigProvider) second.get();
                i.getClass();
                return new ConfigStore(preferences, configProvider);
        }
    }
}
