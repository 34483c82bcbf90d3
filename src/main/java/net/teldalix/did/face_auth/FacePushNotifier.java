/*
 * Posts Android notifications for face authentication and face registration transactions. Both
 * send methods take the id and icon from NotificationBuilder and call showNotification, which
 * ensures the channel exists and builds the notification. For a transaction with an id, it also
 * attaches a PendingIntent that opens the matching activity with the transaction serialized as
 * JSON in an extra. The two flows differ only in the target activity and the extra key.
 */
package net.teldalix.did.face_auth;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.face_auth.builders.NotificationBuilder;
import net.teldalix.did.face_auth.registration.FaceRegistrationActivity;
import net.teldalix.did.face_auth.transaction.FaceAuthenticationActivity;

public class FacePushNotifier implements PushNotifier {

    private final Context context;
    private final NotificationBuilder notificationBuilder;

    public FacePushNotifier(Context context, NotificationBuilder notificationBuilder) {

        this.context = context;
        this.notificationBuilder = notificationBuilder;
    }

    private PendingIntent createPendingIntent(final TransactionInfo transactionInfo, int id, Class activityClass, String activityExtra) {

        String facePushTransactionSerialized = new Gson().toJson(transactionInfo, TransactionInfo.class);

        Intent intent = new Intent(context, activityClass);
        intent.putExtra(activityExtra, facePushTransactionSerialized);

        // The notification id doubles as the request code; an existing PendingIntent for the same
        // id and activity is reused and its extras are replaced with the current transaction.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and Android 12 rejects PendingIntents that declare
        // neither mutability flag, so it is added wherever available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getActivity(context, id, intent, flags);
    }

    private void showNotification(final TransactionInfo transactionInfo, final int id, final int icon,
                                  final Class classToInvoke, final String instanceIdentifier) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Runs before every notification because on API 26 and above a notification posted to an
        // unregistered channel is not shown; creating an existing channel again does no harm.
        setNotificationChannel(mNotificationManager);

        // This channel id must equal the one created in setNotificationChannel.
        final NotificationCompat.Builder mBuilder = notificationBuilder.getNotificationBuilder(transactionInfo, icon, "TeldaLix_Channel");

        // Only notifications tied to a transaction open the activity when tapped
        if (transactionInfo.transactionID != null && transactionInfo.transactionID.length() > 0)
            mBuilder.setContentIntent(createPendingIntent(transactionInfo, id, classToInvoke, instanceIdentifier));

        // Two transactions that get the same id from NotificationBuilder share one notification
        // slot, with the later one replacing the earlier.
        mNotificationManager.notify(id, mBuilder.build());
    }

    @Override
    public void sendAuthenticationNotification(final TransactionInfo transactionInfo) {

        final int notificationId = notificationBuilder.getNotificationId(transactionInfo);
        final int icon = notificationBuilder.getIcon();

        showNotification(transactionInfo, notificationId, icon, FaceAuthenticationActivity.class, "face_authentication_object");
    }

    @Override
    public void sendRegistrationNotification(final TransactionInfo transactionInfo) {

        int notificationId = notificationBuilder.getNotificationId(transactionInfo);
        int icon = notificationBuilder.getIcon();

        // The extra key differs from the authentication flow, so the registration activity
        // receives its transaction under face_enrollment_object.
        showNotification(transactionInfo, notificationId, icon, FaceRegistrationActivity.class, "face_enrollment_object");
    }

    @Override
    public void setNotificationChannel(final NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("TeldaLix_Channel", "ExampleCoPush", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
