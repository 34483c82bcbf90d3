package net.teldalix.did.face_auth.builders;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.face_auth.FaceAuthPref;
import net.teldalix.did.store.LogSink;

/**
 * Notification of a face push, built like the push transaction ones: auto-cancel, the
 * notification title and body of the transaction, vibration and the default sound.
 */
public class PushNotificationBuilder implements NotificationBuilder {

    private final LogSink logger;
    private final Persistence persistence;
    private final Context context;

    public PushNotificationBuilder(LogSink logger, Persistence persistence, Context context) {
        this.logger = logger;
        this.persistence = persistence;
        this.context = context;
    }

    @Override
    public NotificationCompat.Builder getNotificationBuilder(TransactionInfo transactionInfo, int icon, String channelId) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setContentTitle(transactionInfo.subjectNotification)
                .setContentText(transactionInfo.messageNotification)
                .setVibrate(new long[] {0, 100, 200, 300})
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
    }

    /**
     * The low 32 bits of the transaction time stamp.
     */
    @Override
    public int getNotificationId(TransactionInfo transactionInfo) {
        return (int) transactionInfo.timeStamp;
    }

    @Override
    public int getIcon() {
        int icon = persistence.get(FaceAuthPref.PUSH_ICON_NOTIFICATION_SP, 0);
        if (icon == 0) {
            icon = android.R.drawable.stat_sys_warning;
            try {
                icon = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).icon;
            } catch (PackageManager.NameNotFoundException e) {
                logger.logWarning(PushNotificationBuilder.class.getSimpleName(), "getIcon", e.getMessage(), LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
            }
        }
        return icon;
    }
}
