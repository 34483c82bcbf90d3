/*
 * Builds a PushTransactionManager on every get() call from five fetched dependencies, a newly
 * created DeviceRegistrar and the FaceSettings from the seventh slot. The inner ServiceClient is
 * built from the ContextPair's second element, the config and that new registrar.
 */
package di.providers;

import device.DeviceInfoSource;
import engine.ClientConfig;
import face.FaceSettings;
import app.factory.ServiceFactory;
import app.pairs.ContextPair;
import preferences.PreferenceStore;
import push.PushTransactionManager;
import app.registration.DeviceRegistrar;
import service.ServiceClient;
import support.ContextHelper;

public final class PaymentProvider implements sb.c_2 {
    public final ResourceReader context;
    public final sc.a_2 first;
    public final sc.a_2 second;
    public final sc.a_2 third;
    public final sc.a_2 fourth;
    public final sc.a_2 fifth;
    public final ServiceFactory sixth;
    public final sc.a_2 seventh;

    public PaymentProvider(ResourceReader c, sb.c_2 l, sb.c_2 p, sb.c_2 d, SystemServiceProvider n, sb.c_2 s, ServiceFactory m, sb.c_2 stuff) {
        this.context = c;
        this.first = l;
        this.second = p;
        this.third = d;
        this.fourth = n;
        this.fifth = s;
        this.sixth = m;
        this.seventh = stuff;
    }

    @Override
    public Object get() {
        ClientConfig l = (ClientConfig) first.get();
        DeviceInfoSource p = (DeviceInfoSource) second.get();
        ContextPair d = (ContextPair) third.get();
        ContextHelper n = (ContextHelper) fourth.get();
        PreferenceStore s = (PreferenceStore) fifth.get();
        ((ModuleBase) sixth.source).getClass();
        // The registrar is constructed here on each call instead of coming from a dependency.
        DeviceRegistrar m = new DeviceRegistrar();
        FaceSettings ee = (FaceSettings) seventh.get();
        context.getClass();
        return new PushTransactionManager(p, new ServiceClient(d.second, l, m, 6), ee, s, n);
    }
}
