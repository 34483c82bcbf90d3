/*
 * Builds a hashed device identifier from the first source available among the Android ID, the
 * telephony device IDs, and the serial combined with build fields, falling back to a random UUID.
 * Telephony IDs and the serial are read only with the phone-state permission and an SDK level
 * below 29. Only the random fallback carries a different tag.
 */
package app.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.UUID;

import app.common.AppComponentProvider;
import app.compat.PermissionHelper;
import app.holder.TaggedValueHolder;
import app.prefs.ConfigProvider;

public final class DeviceIdProvider implements ConfigProvider {
    public final Context context;

    /**
     * Captured once at construction; every API-level branch below uses this copy.
     */
    public final int sdkVersion;

    public DeviceIdProvider(Context context) {
        this.context = context;
        this.sdkVersion = Build.VERSION.SDK_INT;
    }

    // Deriva o identificador do dispositivo por ordem de fallback:
    //
    //   1. ANDROID_ID (sinaliza tipo "2")
    //   2. IMEIs / device IDs concatenados (sinaliza tipo "2")
    //   3. serial + marca + display + modelo (sinaliza tipo "2")
    //   4. UUID aleatório (sinaliza tipo "0", ou seja, identificador temporário)
    @Override
    public final TaggedValueHolder getConfig() {
        String model;
        String androidIdBase64;
        ArrayList<String> meidCandidates = new ArrayList<String>();
        Context context = this.context;
        ArrayList<String> imeiMeid = meidCandidates;
        String imei = "";
        // A result of 0 is treated as granted. From API 29 the platform restricts these
        // identifiers, so they are not read at all.
        if (PermissionHelper.checkPermission(context, "android.permission.READ_PHONE_STATE") == 0 && this.sdkVersion < 29) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
            ArrayList<String> imeiResults = new ArrayList<String>();
            for (int i = 0; i < telephonyManager.getPhoneCount(); ++i) {
                // API 26 and later use getImei, older levels getDeviceId; slots that return null
                // are skipped.
                String imeiValue = this.sdkVersion >= 26 ? telephonyManager.getImei(i) : telephonyManager.getDeviceId(i);
                if (imeiValue == null) continue;
                imeiResults.add(imeiValue);
            }
            imeiMeid = imeiResults;
        }
        if (PermissionHelper.checkPermission(context, "android.permission.READ_PHONE_STATE") == 0 && this.sdkVersion < 29) {
            imei = this.sdkVersion >= 26 ? Build.getSerial() : Build.SERIAL;
        }
        // serial stays empty when the permission or the SDK level rules out reading it.
        String serial = imei;
        model = Build.MODEL;
        // imei is reused here to hold the brand, which the serial branch appends right after the
        // serial.
        imei = Build.BRAND;
        String hardware = Build.HARDWARE;
        String display = Build.DISPLAY;
        // Below API 26 the Android ID is not read, and the empty string passes control to the next
        // source.
        androidIdBase64 = this.sdkVersion >= 26 ? Settings.Secure.getString(context.getContentResolver(), "android_id") : "";
        String incremental = Build.VERSION.INCREMENTAL;
        if (androidIdBase64 != null && !androidIdBase64.equals("")) {
            return new TaggedValueHolder("2", AppComponentProvider.digest(androidIdBase64), 10, false);
        }
        if (!imeiMeid.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // IDs are joined in slot order without a separator, e.g. slots A and B are hashed as
            // AB.
            for (String imeiValue : imeiMeid) {
                sb.append(imeiValue);
            }
            return new TaggedValueHolder("2", AppComponentProvider.digest(sb.toString()), 10, false);
        }
        if (!serial.equals("")) {
            return new TaggedValueHolder("2", AppComponentProvider.digest(serial + imei + display + model), 10, false);
        }
        return new TaggedValueHolder("0", AppComponentProvider.digest(UUID.randomUUID().toString()), 10, false);
    }
}
