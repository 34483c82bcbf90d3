/*
 * Abstracts notification posting for the controller: derive an id from a transaction, build a
 * notification from title and body, create its channel, and post it under that id.
 */
package net.teldalix.did.push_auth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import net.teldalix.did.common.transaction.TransactionInfo;

/** @hide */
public interface PushNotificationManager {

    int getNotificationId(TransactionInfo transaction);

    NotificationCompat.Builder createNotificationBuilder(Context context, String channelId, String title, String body);

    void notify(int notificationId, Notification notification);

    boolean createChannel(NotificationChannel notificationChannel);
}
