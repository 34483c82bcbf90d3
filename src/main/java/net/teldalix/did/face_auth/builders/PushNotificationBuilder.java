/*
 * Supplies face-push notification builders and ids by delegating to one
 * AndroidPushNotificationManager, made at construction from the system notification service.
 * getIcon picks the small icon, falling back from the stored setting to the app icon and then to a
 * system warning icon.
 */
package net.teldalix.did.face_auth.builders;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationCompat;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.face_auth.FaceAuthPref;
import net.teldalix.did.push_auth.AndroidPushNotificationManager;
import net.teldalix.did.push_auth.PushNotificationManager;
import net.teldalix.did.store.LogSink;

/**
 * Notification of a face push, built by the push notifications' manager with the notification
 * title and body of the transaction and the given small icon.
 */
public class PushNotificationBuilder implements NotificationBuilder {

    private final LogSink logger;
    private final Persistence persistence;
    private final Context context;
    private final PushNotificationManager notifications;

    public PushNotificationBuilder(LogSink logger, Persistence persistence, Context context) {
        this.logger = logger;
        this.persistence = persistence;
        this.context = context;
        this.notifications = new AndroidPushNotificationManager(
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Override
    public NotificationCompat.Builder getNotificationBuilder(TransactionInfo transactionInfo, int icon, String channelId) {
        return notifications.createNotificationBuilder(context, channelId,
                transactionInfo.subjectNotification, transactionInfo.messageNotification).setSmallIcon(icon);
    }

    @Override
    public int getNotificationId(TransactionInfo transactionInfo) {
        return notifications.getNotificationId(transactionInfo);
    }

    @Override
    public int getIcon() {
        // 0 is the default when nothing is stored and is never a valid resource id, so it marks
        // that no custom icon was set.
        int icon = persistence.get(FaceAuthPref.PUSH_ICON_NOTIFICATION_SP, 0);
        if (icon == 0) {
            // This is set before the lookup, so the system warning drawable is what is returned if
            // the package info can't be read.
            icon = android.R.drawable.stat_sys_warning;
            try {
                icon = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).icon;
            } catch (PackageManager.NameNotFoundException e) {
                // The failure is only logged at low priority; the method still returns an icon.
                logger.logWarning(PushNotificationBuilder.class.getSimpleName(), "getIcon", e.getMessage(), LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
            }
        }
        return icon;
    }
}
