/*
 * Wraps the platform NotificationManager behind PushNotificationManager, so the controller can
 * derive ids, build notifications, create the channel and post through one replaceable object. A
 * caller gets an id from the transaction, fills in the builder returned by
 * createNotificationBuilder, makes sure the channel exists, and then passes the built notification
 * to notify under that id.
 */
package net.teldalix.did.push_auth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import net.teldalix.did.common.transaction.TransactionInfo;

/** @hide */
public class AndroidPushNotificationManager implements PushNotificationManager {

    private NotificationManager notificationManager;

    public AndroidPushNotificationManager(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public int getNotificationId(TransactionInfo transaction) {
        // Fallback id: the cast keeps only the low 32 bits of the millisecond clock. If reading
        // the transaction's timestamp throws, for example on a null transaction, a warning is
        // logged at the lowest priority and this clock value is returned instead.
        int id = (int) System.currentTimeMillis();
        try {
            id = (int) transaction.timeStamp;
        } catch (Exception e) {
            LogUtils.logWarningWithPriority(AndroidPushNotificationManager.class.getCanonicalName(), "sendPushAlertNotification", e.getMessage(), LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }

        return id;
    }

    @Override
    public NotificationCompat.Builder createNotificationBuilder(Context context, String channelId, String title, String body) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(body);
        // Vibration pattern values alternate between wait and vibrate times in milliseconds: start
        // at once, vibrate 100, pause 200, vibrate 300.
        builder.setVibrate(new long[] {0, 100, 200, 300});
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        return builder;
    }

    @Override
    public void notify(int notificationId, Notification notification) {
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public boolean createChannel(NotificationChannel notificationChannel) {
        // Channels exist only from API 26 on; below that nothing is created, and false tells the
        // caller so.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel);
            return true;
        }
        return false;
    }
}
