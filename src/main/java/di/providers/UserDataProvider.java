/*
 * Builds a PushAuthenticationImpl for kind 0 or a FaceUploader for kind 1, with kind fixed by
 * which constructor ran. Each constructor fills the six slots in its own order, and get() casts
 * each slot's result to the type its branch needs. The casts, not the constructor parameter types
 * or names, tell what each slot must supply. Every call builds a new object.
 */
package di.providers;

import android.content.Context;

import builders.RequestBuilderFactory;
import com.selrelix.didm_auth.push_auth.NotificationGateway;
import com.selrelix.didm_auth.push_auth.PushAuthenticationImpl;
import engine.ClientConfig;
import face.FaceSettings;
import app.factory.ProviderFactory;
import identity.DeviceIdentity;
import preferences.PreferenceStore;
import sessions.SessionFactory;
import txn.PushAuthTxnManager;
import upload.FaceUploader;

public final class UserDataProvider implements sb.c_2 {
    public final int kind;
    public final Object module;
    public final ContextProvider first;
    public final sc.a_2 second;
    public final sc.a_2 third;
    public final sc.a_2 fourth;
    public final sc.a_2 fifth;
    public final sb.c_2 sixth;


    public UserDataProvider(FaceModule ruleChecker,
                            ContextProvider p,
                            sb.c_2 preferenceStoreProvider,
                            sb.c_2 deviceRegistrarProvider,
                            BuilderProvider notificationGatewayProvider,
                            BuilderProvider pushAuthenticationProvider,
                            sb.c_2 contextProvider) {
        // For kind 1, get() reads second as PreferenceStore, third as ClientConfig, fourth as
        // SessionFactory, fifth as RequestBuilderFactory and sixth as FaceSettings.
        this.kind = 1;
        this.module = ruleChecker;
        this.first = p;
        this.second = preferenceStoreProvider;
        this.third = deviceRegistrarProvider;
        this.fourth = notificationGatewayProvider;
        this.fifth = pushAuthenticationProvider;
        this.sixth = contextProvider;
    }

    public UserDataProvider(ModuleBase aa,
                            ContextProvider endpointDescriptorProvider,
                            sb.c_2 authTokenManagerProvider,
                            ProviderFactory deviceIdentityResolverProvider,
                            ManagerProvider veldeNorTxnManagerProvider,
                            sb.c_2 authTxnCallInfoMatcherProvider,
                            SystemServiceProvider firebaseMessengerProvider) {
        // For kind 0, get() reads fourth (the ProviderFactory) as NotificationGateway, fifth (the
        // ManagerProvider) as PushAuthTxnManager, third as FaceSettings and sixth (the
        // SystemServiceProvider) as DeviceIdentity.
        this.kind = 0;
        this.module = aa;
        this.second = authTokenManagerProvider;
        this.first = endpointDescriptorProvider;
        this.fourth = deviceIdentityResolverProvider;
        this.fifth = veldeNorTxnManagerProvider;
        this.third = authTxnCallInfoMatcherProvider;
        this.sixth = firebaseMessengerProvider;
    }


    @Override
    public Object get() {
        switch (kind) {
            case 0:
                ModuleBase aa = (ModuleBase) module;
                Context context = (Context) first.get();
                PreferenceStore p = (PreferenceStore) second.get();
                // Slots are fetched in the order first, second, fourth, fifth, third, sixth. A
                // failed cast leaves the objects fetched before it unused.
                NotificationGateway n = (NotificationGateway) fourth.get();
                PushAuthTxnManager w = (PushAuthTxnManager) fifth.get();
                FaceSettings faceSettings = (FaceSettings) third.get();
                DeviceIdentity t = (DeviceIdentity) sixth.get();
                aa.getClass();
                return new PushAuthenticationImpl(context, p, n, w, faceSettings, t);

            default:
                // The local variable module shadows the field of the same name, so this.module is
                // needed for the cast.
                FaceModule module = (FaceModule) this.module;
                Context context1 = (Context) first.get();
                PreferenceStore c = (PreferenceStore) second.get();
                ClientConfig e = (ClientConfig) third.get();
                SessionFactory sessionFactory = (SessionFactory) fourth.get();
                RequestBuilderFactory requestBuilderFactory = (RequestBuilderFactory) fifth.get();
                FaceSettings settings = (FaceSettings) sixth.get();
                // The null check on the module runs after all six fetches, so a null module is
                // caught only after every dependency has been built.
                module.getClass();
                return new FaceUploader(context1, c, e, sessionFactory, requestBuilderFactory, settings);
        }
    }
}
