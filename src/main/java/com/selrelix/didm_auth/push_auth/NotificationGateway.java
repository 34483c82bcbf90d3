package com.selrelix.didm_auth.push_auth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;

import notification.NotificationBuilderArgs;

/**
 * Covers building, channel creation, posting and id choice for notifications.
 */
public interface NotificationGateway {
    /**
     * The returned builder has its channel, title and text set. Callers add the icon, actions and
     * content intent before build().
     */
    NotificationBuilderArgs createNotificationBuilder(Context context, String channelId, String notificationTitle,
                                                      String notificationContent);

    void showNotification(int notificationId, Notification notification);

    /**
     * Creates a notification channel for Android 8 (api level 26) and above
     * It should be called to create channel before showing a notification
     *
     * @param notificationChannel the notification channel to be stored
     * @return true if channel has been created, false otherwise
     */
    boolean createNotificationChannel(NotificationChannel notificationChannel);

    /**
     * Generates notification id
     * @return notification id
     */
    int getNotificationId(TransactionInfo myTransactionInfo);
}
