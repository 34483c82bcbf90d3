/*
 * Implements NotificationGateway on top of a NotificationManager. It prepares builder arguments
 * with shared defaults, posts notifications, creates channels where the platform supports them and
 * derives notification ids from transaction timestamps.
 */
package com.selrelix.didm_auth.push_auth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;

import notification.NotificationBuilderArgs;

public class DefaultNotificationGateway implements NotificationGateway {

    private final NotificationManager notificationManager;

    public DefaultNotificationGateway(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public NotificationBuilderArgs createNotificationBuilder(Context context, String channelId, String notificationTitle,
                                                             String notificationContent) {
        // Each builder auto-cancels on tap and shortens the title and text with limitText. It
        // vibrates with a 0 ms pause, 100 ms on, 200 ms off and 300 ms on, and plays the system
        // default notification sound.
        NotificationBuilderArgs notificationBuilder =
                new NotificationBuilderArgs(context, channelId);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.contentTitle = NotificationBuilderArgs.limitText(notificationTitle);
        notificationBuilder.contentText = NotificationBuilderArgs.limitText(notificationContent);
        notificationBuilder.notification.vibrate = new long[]{0L, 100L, 200L, 300L};
        notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        return notificationBuilder;
    }

    @Override
    public void showNotification(int notificationId, Notification notification) {
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public boolean createNotificationChannel(NotificationChannel channel) {
        // Channels do not exist below API 26, so nothing is created there and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(channel);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getNotificationId(TransactionInfo transactionInfo) {
        // The low 32 bits of the timestamp become the id, so 4294967297 gives 1. If reading the
        // timestamp throws, the truncated current time is kept and the error is logged.
        int id = (int) System.currentTimeMillis();
        try {
            id = (int) transactionInfo.getTimeStamp();
        } catch (Exception e) {
            AppLogger.log(getClass().getCanonicalName(), "sendPushAlertNotification",
                    e.getMessage(), 4);
        }
        return id;
    }
}
