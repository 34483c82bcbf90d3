/*
 * Static helpers that build notification channels with fixed ids at default importance, look a
 * channel up, set a builder's channel, and format or convert java.time values. NotificationChannel
 * exists only from API 26, so callers must keep the channel helpers behind that level.
 */
package app.deviceinfo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

// Classe utilitária com chamadas diretas a APIs do SDK (canais de notificação, datas, configuração).
public abstract class NotificationChannels {

    public static NotificationChannel createSelrelixChannel() {
        return new NotificationChannel("Selrelix", "Selrelix Push Notifications", 3 /*IMPORTANCE_DEFAULT*/);
    }

    /**
     * The channel id is fixed; only the visible name comes from the caller.
     */
    public static NotificationChannel createFcmFallbackChannel(String channelName) {
        return new NotificationChannel("fcm_fallback_notification_channel", channelName, 3);
    }

    public static NotificationChannel createTeldaLixChannel() {
        return new NotificationChannel("TeldaLix_Channel", "TeldaLixPush", 3);
    }

    /**
     * Returns null when no channel with that id has been created yet.
     */
    public static NotificationChannel getFcmFallbackChannel(NotificationManager nm) {
        return nm.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createHwPushChannel(String channelName) {
        return new NotificationChannel("HwPushChannelID", channelName, 3);
    }

    public static String formatIsoDate(LocalDateTime dt) {
        // Keeps only the year-month-day part and drops the time.
        return dt.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        // The same instant, expressed at offset zero.
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void doNothing() {
    }

    public static void setHwPushChannelId(Notification.Builder builder) {
        // Uses the same id as the channel built with a caller-supplied name above; that channel
        // must exist for the notification to be shown on API 26 and later.
        builder.setChannelId("HwPushChannelID");
    }

    public static void setColorMode(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }
}
