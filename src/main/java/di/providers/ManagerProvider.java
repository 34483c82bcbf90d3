/*
 * Builds one of three objects, with kind fixed by which constructor ran: 0 for a
 * PushAuthTxnService, 1 for a CryptoEngine, 2 for an AccountService. Each constructor stores its
 * arguments in a different slot order, and get() reads the slots in the order its branch expects,
 * so the constructor and the branch for a kind must change together. Each call to get() fetches
 * all five dependencies again and builds a new object.
 */
package di.providers;

import android.content.Context;

import accounts.AccountService;
import algorithms.CipherAlgorithm;
import app.sdk.auth.AuthManager;
import cipher.BlockCipher;
import device.DeviceInfoSource;
import engine.ClientConfig;
import engine.CryptoEngine;
import face.FaceSettings;
import app.factory.ServiceFactory;
import app.crypto.ContentCipher;
import app.pairs.ContextPair;
import preferences.PreferenceStore;
import app.registration.DeviceRegistrar;
import service.ServiceClient;
import app.storage.FileStore;
import support.Helper;
import txn.PushAuthTxnService;

import java.security.Key;

public final class ManagerProvider implements sb.c_2 {
    public final int kind;
    public final Object owner;
    public final sc.a_2 first;
    public final sc.a_2 second;
    public final sc.a_2 third;
    public final sc.a_2 fourth;
    public final sc.a_2 fifth;

    public ManagerProvider(ResourceReader m,
                           sb.c_2 config,
                           sb.c_2 device,
                           ContextProvider uu,
                           sb.c_2 fff,
                           ServiceFactory env) {
        // Slot mapping for kind 0: first holds the ContextPair source, second the config, third
        // the device info, fourth the Helper and fifth the registrar.
        this.kind = 0;
        this.owner = m;
        this.second = config;
        this.third = device;
        this.fourth = uu;
        this.first = fff;
        this.fifth = env;
    }

    public ManagerProvider(ResourceReader module, ContextProvider context, sb.c_2 config, SystemServiceProvider device, sb.c_2 network, sb.c_2 env) {
        this.kind = 1;
        this.owner = module;
        this.first = context;
        this.second = config;
        this.third = device;
        this.fourth = network;
        this.fifth = env;
    }

    /**
     * For kind 2 the ContextProvider goes to fifth and the last argument goes to first, matching
     * the reads in the default branch.
     */
    public ManagerProvider(ModuleBase l, ContextProvider m, sb.c_2 config, sb.c_2 r, sb.c_2 d, sb.c_2 t) {
        this.kind = 2;
        this.owner = l;
        this.fifth = m;
        this.second = config;
        this.third = r;
        this.fourth = d;
        this.first = t;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                ResourceReader m = (ResourceReader) owner;
                ClientConfig config = (ClientConfig) second.get();
                DeviceInfoSource d = (DeviceInfoSource) third.get();
                Helper n = (Helper) fourth.get();
                ContextPair web = (ContextPair) first.get();
                DeviceRegistrar dd = (DeviceRegistrar) fifth.get();
                m.getClass();
                ServiceClient a = new ServiceClient(web.second, config, dd, 6);
                return new PushAuthTxnService(d, n, a);

            case 1:
                ResourceReader xx = (ResourceReader) owner;
                Context cc = (Context) first.get();
                DeviceInfoSource device = (DeviceInfoSource) second.get();
                FileStore store = (FileStore) third.get();
                Key key = (Key) fourth.get();
                ContentCipher c = (ContentCipher) fifth.get();
                xx.getClass();
                // The same BlockCipher instance serves as AuthManager's cipher and as the engine's
                // keyStoreCipher, so both use the one fetched key.
                BlockCipher blockCipher = new BlockCipher(8, key);
                CipherAlgorithm algorithm = CipherAlgorithm.RSA_NONE_OAEP_WITH_SHA_512;
                // AuthManager receives the application context rather than the fetched context
                // itself.
                Context applicationContext = cc.getApplicationContext();
                // One manager backs both the device id store and the push transaction manager.
                AuthManager authManager = new AuthManager(applicationContext, blockCipher, store, algorithm);
                // The engine is filled by field assignment instead of constructor arguments.
                // loggedInIdStore takes the ContentCipher from the fifth slot.
                CryptoEngine engine = new CryptoEngine();
                engine.deviceInfoSource = device;
                engine.keyStoreCipher = blockCipher;
                engine.deviceIdStore = authManager;
                engine.pushTxnManager = authManager;
                engine.loggedInIdStore = c;
                return engine;

            default:
                // Kind 2 expects owner to be a ModuleBase, and it reads fifth as the Context and
                // first as the FaceSettings.
                ModuleBase i = (ModuleBase) owner;
                Context w = (Context) fifth.get();
                ClientConfig e = (ClientConfig) second.get();
                PreferenceStore t = (PreferenceStore) third.get();
                ContextPair u = (ContextPair) fourth.get();
                FaceSettings l = (FaceSettings) first.get();
                i.getClass();
                return new AccountService(w, e, t, u, l);
        }
    }
}
