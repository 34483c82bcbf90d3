/*
 * Builds an EncryptedDevicePreferences for kind 0 or an SdkVersionStore for any other kind, each
 * from three fetched dependencies. Where the second and third constructor arguments are stored
 * depends on kind, and get() reads the slots to match.
 */
package di.providers;

import com.selrelix.selrelix_sdk.data.utils.AppInfoProvider;
import device.DeviceInfoSource;
import devicestore.DevicePreferences;
import devicestore.EncryptedDevicePreferences;
import preferences.PreferencesHolder;
import app.prefs.SdkVersionStore;

public final class RepositoryProvider implements sb.c_2 {
    public final int kind;
    public final ResourceReader first;
    public final sb.c_2 second;
    public final sc.a_2 third;
    public final sc.a_2 fourth;

    public RepositoryProvider(ResourceReader module, sb.c_2 encrypter, sb.c_2 preferenceStore, sb.c_2 appInfoProvider, int kind) {
        this.kind = kind;
        // With kind 1, arguments two to four must supply DevicePreferences, AppInfoProvider and
        // DeviceInfoSource. With kind 0 they must supply PreferencesHolder, DeviceInfoSource and
        // AppInfoProvider. Any other kind takes the kind-0 layout but runs the SdkVersionStore
        // branch.
        switch (kind) {
            case 1:
                this.first = module;
                this.third = encrypter;
                this.second = preferenceStore;
                this.fourth = appInfoProvider;
                return;
            default:
                this.first = module;
                this.second = encrypter;
                this.third = preferenceStore;
                this.fourth = appInfoProvider;
                return;
        }
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                PreferencesHolder e = (PreferencesHolder) second.get();
                DeviceInfoSource d = (DeviceInfoSource) third.get();
                AppInfoProvider p = (AppInfoProvider) fourth.get();
                first.getClass();
                return new EncryptedDevicePreferences(d, e, p);

            default:
                DevicePreferences devicePreferences = (DevicePreferences) third.get();
                AppInfoProvider appInfo = (AppInfoProvider) second.get();
                DeviceInfoSource deviceInfo = (DeviceInfoSource) fourth.get();
                first.getClass();
                return new SdkVersionStore(devicePreferences, appInfo, deviceInfo);
        }
    }
}
