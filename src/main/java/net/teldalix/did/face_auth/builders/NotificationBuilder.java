package net.teldalix.did.face_auth.builders;

import androidx.core.app.NotificationCompat;

import net.teldalix.did.common.transaction.TransactionInfo;

/**
 * Makes the notifications of face registration and face authentication pushes.
 */
public interface NotificationBuilder {

    NotificationCompat.Builder getNotificationBuilder(TransactionInfo transactionInfo, int icon, String channelId);

    int getNotificationId(TransactionInfo transactionInfo);

    /**
     * The small icon: the one stored under "icon_face_notification", else the app icon.
     */
    int getIcon();
}
