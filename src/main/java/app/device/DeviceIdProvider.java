/*
 * Builds a device identifier for the config layer from the first usable source: the Widevine
 * MediaDrm "deviceUniqueId" bytes encoded as Base64, then ANDROID_ID, then a random UUID. idType
 * records which source was used and is mapped to a one-character type code. That code is returned
 * with the converted identifier in a TaggedValueHolder.
 */
package app.device;

import android.content.Context;
import android.media.MediaDrm;
import android.provider.Settings;
import android.util.Base64;

import app.holder.TaggedValueHolder;
import app.prefs.ConfigProvider;

import component.AppComponentProvider;

import java.util.UUID;

public final class DeviceIdProvider implements ConfigProvider {
    public final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final TaggedValueHolder getConfig() {
        // Widevine DRM scheme UUID
        long most = -1301668207276963122L;
        long least = -6645017420763422227L;
        UUID uuid = new UUID(most, least);

        String identifier;
        // Starts as 1, the random-id case, and only becomes 2 once a DRM or ANDROID_ID value is
        // actually used.
        int idType = 1;
        try {
            MediaDrm mediaDrm = new MediaDrm(uuid);
            try {
                identifier = Base64.encodeToString(mediaDrm.getPropertyByteArray("deviceUniqueId"), 0);
                idType = 2;
            } catch (Throwable throwable) {
                try {
                    mediaDrm.release();
                } catch (Throwable suppressed) {
                    throwable.addSuppressed(suppressed);
                }
                throw throwable;
            }
            mediaDrm.release();
        } catch (Exception exception) {
            identifier = "";
        }

        // Also reached when the DRM returned zero bytes, since their Base64 encoding is an empty
        // string.
        if ("".equals(identifier)) {
            identifier = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // Fall back to a random id when ANDROID_ID is missing, too short or the known shared value
            if (identifier == null || (identifier.equals("9774d56d682e549c") || (identifier.length() < 15))) {
                identifier = UUID.randomUUID().toString();
                idType = 1;
            } else {
                idType = 2;
            }
        }

        String typeCode;
        // Gives "0" for a random UUID and "1" for a DRM or ANDROID_ID value.
        if (idType == 1) {
            typeCode = "0";
        } else if (idType == 2) {
            typeCode = "1";
        } else if (idType == 3) {
            typeCode = "2";
        } else {
            throw null;
        }

        // The identifier goes through AppComponentProvider.convert before it is wrapped with its
        // type code.
        return new TaggedValueHolder(typeCode, AppComponentProvider.convert(identifier), 10, false);
    }
}
