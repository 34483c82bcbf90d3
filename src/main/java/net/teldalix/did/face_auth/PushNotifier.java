package net.teldalix.did.face_auth;

import android.app.NotificationManager;

import net.teldalix.did.common.transaction.TransactionInfo;

/**
 * This interface is PushNotifier to manage the notifications of face group
 */
public interface PushNotifier {

    /**
     * Shows a notification that opens the face authentication flow.
     */
    void sendAuthenticationNotification(final TransactionInfo transactionInfo);

    void sendRegistrationNotification(final TransactionInfo transactionInfo);

    /**
     * Must run before posting so the channel exists.
     */
    void setNotificationChannel(final NotificationManager notificationManager);
}
