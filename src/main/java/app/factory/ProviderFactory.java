/*
 * Creates one dependency on each get() call, chosen by kind, from a module object and a second
 * provider. Each kind casts materials and lifecycleProvider to specific types, so a factory built
 * with a mismatched pair fails at get() with ClassCastException. Kind 0 builds a password
 * repository, kinds 1 to 3 build objects from a notification manager, a config source or a
 * context, and any other kind builds a feature service.
 */
package app.factory;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.emoji2.text.v_2;

import com.selrelix.didm_auth.push_auth.EaSLIG;

import app.config.ConfigSource;
import app.device.DeviceService;
import di.providers.ContextProvider;
import app.di.CoreModule;
import app.di.FeatureModule;
import di.providers.ModuleBase;
import di.providers.ResourceReader;
import di.providers.SystemServiceProvider;
import app.features.FeatureService;
import app.inject.Provider;
import app.passwords.PasswordRepository;
import app.passwordstorage.PasswordKeys;
import app.passwordstorage.PasswordPreferences;
import app.security.SecurityHelper;
import app.settings.SettingsService;

// Provider que cria a dependência indicada por kind a partir de um módulo e de um delegate.
public final class ProviderFactory implements Provider {
    public final int kind;
    public final Object materials;   // o módulo/component, ou um Provider auxiliar
    public final Provider lifecycleProvider; // delegate/dependência

    public ProviderFactory(Object materials, Provider lifecycleProvider, int kind) {
        this.kind = kind;
        this.materials = materials;
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                // For kind 0 both slots hold ServiceFactory instances: the first must yield a
                // Context and the second yields the value handed to the repository.
                Context context = (Context) ((ServiceFactory) materials).get();
                v_2 deviceId = (v_2) ((ServiceFactory) lifecycleProvider).get();
                // Mode 0 is MODE_PRIVATE; one preferences file backs both the keys and the
                // password preferences.
                SharedPreferences sharedPreferences = context.getSharedPreferences("PASSWORDS_FILE", 0);
                PasswordKeys keys = SecurityHelper.createPasswordKeys(sharedPreferences, context);
                PasswordPreferences preferences = new PasswordPreferences(sharedPreferences);
                return new PasswordRepository(keys, deviceId, preferences);
            }
            case 1: {
                ResourceReader module = (ResourceReader) materials;
                NotificationManager manager = (NotificationManager) ((SystemServiceProvider) lifecycleProvider).get();
                // getClass() dereferences the module, so a null module throws NullPointerException
                // before anything is built.
                module.getClass();
                return new EaSLIG(manager);
            }
            case 2: {
                CoreModule module = (CoreModule) materials;
                ConfigSource source = (ConfigSource) lifecycleProvider.get();
                module.getClass();
                return new SettingsService(source);
            }
            case 3: {
                ModuleBase module = (ModuleBase) materials;
                Context context = (Context) ((ContextProvider) lifecycleProvider).get();
                module.getClass();
                return new DeviceService(context);
            }
            // Every kind outside 0 to 3, including negative ones, lands here.
            default: {
                FeatureModule module = (FeatureModule) materials;
                Context context = (Context) ((ContextProvider) lifecycleProvider).get();
                module.getClass();
                return new FeatureService(context);
            }
        }
    }

    /**
     * The module argument is not stored; the two factories go into the slots that kind 0 reads.
     */
    public ProviderFactory(BaseDeviceIdProvider module, ServiceFactory materials, ServiceFactory lifecycleProvider) {
        this.kind = 0;
        this.materials = materials;
        this.lifecycleProvider = lifecycleProvider;
    }
}
