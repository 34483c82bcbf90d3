/*
 * Builds one of eight Android-backed objects by kind, each from the Context obtained through the
 * shared ContextProvider. The kinds cover the notification service, a device id provider picked by
 * API level, a context helper, a file store, an app info provider, an r_2 instance, wrapped plain
 * preferences, and encrypted preferences behind BiometricKeyRemover for any kind outside 0 to 6.
 * The encrypted branch returns null after logging when it cannot open or wrap the preferences.
 */
package di.providers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.emoji2.text.r_2;
import com.selrelix.selrelix_sdk.data.utils.AppInfoProvider;
import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import deviceid.DeviceIdProvider;
import deviceinfo.LegacyDeviceIdProvider;
import prefstore.BiometricKeyRemover;
import secureprefs.SecurePreferences;
import app.storage.FileStore;
import support.ContextHelper;
import util.Base64Utils;

public final class SystemServiceProvider implements sb.c_2 {
    public final int kind;
    public final ResourceReader owner;
    public final ContextProvider context;

    public SystemServiceProvider(ResourceReader module, ContextProvider provider, int kind) {
        this.kind = kind;
        this.owner = module;
        this.context = provider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                Context c = (Context) context.get();
                owner.getClass();
                // The service is looked up by the string "notification", the value of
                // Context.NOTIFICATION_SERVICE.
                NotificationManager api = (NotificationManager) c.getSystemService("notification");
                sb.b_2.a(api);
                return api;

            case 1:
                Context deviceContext = (Context) context.get();
                owner.getClass();
                // API 29 and above get DeviceIdProvider, and API 28 and below get
                // LegacyDeviceIdProvider.
                if (Build.VERSION.SDK_INT >= 29) return new DeviceIdProvider(deviceContext);
                else return new LegacyDeviceIdProvider(deviceContext);

            case 2:
                Context helperContext = (Context) context.get();
                owner.getClass();
                return new ContextHelper(helperContext);

            case 3:
                Context ctx = (Context) context.get();
                owner.getClass();
                return new FileStore(ctx);

            case 4:
                Context ii = (Context) context.get();
                owner.getClass();
                return new AppInfoProvider(ii);

            case 5:
                Context th = (Context) context.get();
                owner.getClass();
                return new r_2(th, false);

            case 6:
                Context xy = (Context) context.get();
                owner.getClass();
                // Mode 0 is Context.MODE_PRIVATE, so the "preferences" file is private to this
                // app.
                SharedPreferences me = xy.getSharedPreferences("preferences", 0);
                return Base64Utils.wrapPreferences(me, xy);

            default:
                Context ss = (Context) context.get();
                owner.getClass();
                SecurePreferences m;
                // On failure the encrypted preferences are deleted and opened once more.
                try {
                    m = SecurePreferences.create(ss, ve.b_2.h());
                } catch (Exception e) {
                    try {
                        // The retry runs only after deleteSharedPreferences is called for
                        // "preferences_encrypted". A second failure from either call is logged and
                        // yields null, so callers must handle a null result.
                        Base64Utils.deleteSharedPreferences(ss, "preferences_encrypted");
                        m = SecurePreferences.create(ss, ve.b_2.h());
                    } catch (Exception ex) {
                        AppLogger.e(ResourceReader.class.getCanonicalName(), "sharedPreferences", ex.getMessage(), 2);
                        return null;
                    }
                }
                // Wrapping is tried separately, so a failure in BiometricKeyRemover's constructor
                // is also logged and returns null instead of throwing.
                try {
                    return new BiometricKeyRemover(m);
                } catch (Exception e) {
                    AppLogger.e(ResourceReader.class.getCanonicalName(), "sharedPreferences", e.getMessage(), 2);
                    return null;
                }
        }
    }
}
