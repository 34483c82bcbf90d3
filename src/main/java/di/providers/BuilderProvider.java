/*
 * Builds one of two objects on each get() call, chosen by kind. Kind 0 makes a SessionFactory from
 * the config, device info source and environment pulled from its three dependencies, and any other
 * kind makes a DefaultRequestBuilderFactory. Nothing is cached, so every call fetches the
 * dependencies again and builds a fresh instance.
 */
package di.providers;

import builders.DefaultRequestBuilderFactory;
import device.DeviceInfoSource;
import engine.ClientConfig;
import environment.Environment;
import preferences.PreferenceStore;
import sessions.SessionFactory;
import support.ContextHelper;
import support.DefaultHelper;

public final class BuilderProvider implements sb.c_2 {
    public final int kind;
    public final FaceModule owner;
    public final sc.a_2 first;
    public final sc.a_2 second;
    public final sb.c_2 third;

    public BuilderProvider(FaceModule module, sb.c_2 first, sb.c_2 second, sb.c_2 third, int kind) {
        this.kind = kind;
        this.owner = module;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                ClientConfig config = (ClientConfig) first.get();
                DeviceInfoSource deviceInfo = (DeviceInfoSource) second.get();
                Environment environment = (Environment) third.get();
                owner.getClass();
                return new SessionFactory(config, deviceInfo, environment);

            default:
                PreferenceStore preferences = (PreferenceStore) first.get();
                ContextHelper helper = (ContextHelper) second.get();
                // In this branch third must be a ContextProvider, or the cast throws
                // ClassCastException. Its owner module feeds createDefaultHelper, and third.get()
                // is never called.
                DefaultHelper defaultHelper = ContextProvider.createDefaultHelper(((ContextProvider) third).owner);
                owner.getClass();
                return new DefaultRequestBuilderFactory(preferences, helper, defaultHelper);
        }
    }
}
