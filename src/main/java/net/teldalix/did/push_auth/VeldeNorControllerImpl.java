/*
 * Drives push authentication on the device. Incoming transactions become posted notifications
 * whose tap, confirm and decline intents carry the transaction as JSON. Custom views are shown
 * from the persisted subject and message, and answers go to the server through PushRequestService.
 * Persistence is the state shared across calls: it holds feature flags, icons, labels, the pending
 * custom-view markers and the client data read when answering. Confirm and decline may pass
 * through the fingerprint launcher first, whose callbacks then call back into
 * performPushTransaction.
 */
package net.teldalix.did.push_auth;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.fingerprint.FingerprintLauncher;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.push_auth.alert.PushAlertActivity;
import net.teldalix.did.push_auth.alert.PushAlertCallback;
import net.teldalix.did.push_auth.alert.listener.PushAlertOpenListener;
import net.teldalix.did.push_auth.alert.listener.PushAlertReceivedListener;
import net.teldalix.did.push_auth.alert.status.PushAlertStatus;
import net.teldalix.did.push_auth.impl.PushRequestService;
import net.teldalix.did.push_auth.transaction.PushTransactionActivity;
import net.teldalix.did.push_auth.transaction.PushTransactionView;
import net.teldalix.did.push_auth.transaction.broadcast.ConfirmPushTransactionBroadcast;
import net.teldalix.did.push_auth.transaction.broadcast.DeclinePushTransactionBroadcast;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionActionListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionOpenListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionReceivedListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionServerResponseListener;

import org.json.JSONObject;

/**
 * @see VeldeNorController
 */
public class VeldeNorControllerImpl implements VeldeNorController {

    /**
     * Context and persistence are package-visible because the fingerprint callbacks read them to
     * show their cancel toast.
     */
    Context context;
    /** @hide */
    Persistence persistence;

    private PushNotificationManager notificationManager;
    private PushRequestService transactionHelper;
    private PushAlertCallback customPushAlertView;
    private PushTransactionView customPushTransactionView;
    private FingerprintLauncher fingerprintController;

    private PushAlertReceivedListener alertReceivedListener;
    private PushAlertOpenListener alertOpenListener;
    private PushTransactionOpenListener transactionOpenListener;
    private PushTransactionReceivedListener transactionReceivedListener;
    private PushTransactionServerResponseListener serverResponseListener;
    private PushTransactionActionListener transactionActionListener;
    /**
     * Used both when building each notification and when creating the channel, so changing this
     * value moves all later notifications to a different channel.
     */
    private String channelId = "TeldaLix_Channel";

    private CryptoService encryptor;

    /**
     * Listeners and custom views start unset; until their setters run, events meant for them are
     * dropped, and the send-custom-view methods return false.
     */
    public VeldeNorControllerImpl(Context context, CryptoService encryptor, AccountManager2 accountManager, Persistence persistence, PushNotificationManager notificationManager, PushRequestService transactionHelper, FingerprintLauncher fingerprintController) {
        this.context = context;
        this.encryptor = encryptor;
        this.persistence = persistence;
        this.notificationManager = notificationManager;
        this.transactionHelper = transactionHelper;
        this.fingerprintController = fingerprintController;
    }

    @Override
    public void setEncryptor(CryptoService encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    public void setPersistence(Persistence persistence) {
        this.persistence = persistence;
    }

    private int getAppIconResId() {
        PackageManager packageManager = context.getPackageManager();
        // The system warning icon is the fallback when the package lookup fails or yields null;
        // both exceptions are swallowed so that the caller still gets an icon id.
        int iconResId = android.R.drawable.stat_sys_warning;
        try {
            iconResId = packageManager.getApplicationInfo(context.getPackageName(), 0).icon;
        } catch (PackageManager.NameNotFoundException ignored) {

        } catch (NullPointerException ignored) {}

        return iconResId;
    }

    /**
     * The notification id is the request code, so each notification keeps its own PendingIntent;
     * FLAG_UPDATE_CURRENT replaces its extras when the same id is posted again.
     */
    private PendingIntent createActivityIntent(int notificationId, JSONObject bundleJO, Class clazz) {
        Intent pushIntent = new Intent(context, clazz);
        // The whole transaction travels as a JSON string under the jsonobject extra; the confirm
        // and decline intents use the same key.
        pushIntent.putExtra("jsonobject", bundleJO.toString());

        return PendingIntent.getActivity(context, notificationId, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The notification id is the request code, so each notification's confirm action carries its
     * own "jsonobject" extra; FLAG_UPDATE_CURRENT replaces it when the same id is posted again.
     */
    private PendingIntent createConfirmIntent(int notificationId, JSONObject bundleJO) {
        Intent confirmIntent = new Intent(context, ConfirmPushTransactionBroadcast.class);
        confirmIntent.putExtra("jsonobject", bundleJO.toString());
        return PendingIntent.getBroadcast(context, notificationId, confirmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same rule as the confirm intent: the notification id is the request code.
     */
    private PendingIntent createDeclineIntent(int notificationId, JSONObject bundleJO) {
        Intent confirmIntent = new Intent(context, DeclinePushTransactionBroadcast.class);
        confirmIntent.putExtra("jsonobject", bundleJO.toString());
        return PendingIntent.getBroadcast(context, notificationId, confirmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void setNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        // An icon id of 0 means none was configured. For example, a missing icon_push_notification
        // key returns the default 0, and the application icon is used instead.
        int smallIcon = persistence.get("icon_push_notification", 0);
        if (smallIcon == 0) {
            smallIcon = getAppIconResId();
        }
        notificationBuilder.setSmallIcon(smallIcon);
    }

    private boolean isNonEmpty(String str) {
        return str != null && str.length() > 0;
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "TeldaLixPush", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createChannel(notificationChannel);
        }
    }

    private void showNotificationIfValid(String message, int id, JSONObject transactionBundle, NotificationCompat.Builder builder, Class clazz) {
        // The message is only checked for being non-empty. With null or an empty string the caller
        // still posts the notification, but it has no content intent, so tapping it opens no
        // activity.
        if (isNonEmpty(message)) {
            // This is the only place in this class that writes push_valid, and it always writes
            // true.
            persistence.put("push_valid", true);
            PendingIntent pushIntent = createActivityIntent(id, transactionBundle, clazz);
            builder.setContentIntent(pushIntent);
        }
    }

    private void addConfirmDeclineActions(int notificationId, JSONObject transactionBundle, NotificationCompat.Builder builder) {
        // Action buttons are shown unless this flag has been stored as false.
        boolean isEnabledSecondPushNotificationActions = persistence.get("enable_push_compat_button_action", true);

        if (isEnabledSecondPushNotificationActions) {
            // Both PendingIntents use the notification id as request code, but they target
            // different receiver classes, so they stay distinct from each other.
            PendingIntent confirmIntent = createConfirmIntent(notificationId, transactionBundle);
            PendingIntent declineIntent = createDeclineIntent(notificationId, transactionBundle);

            // Icon 0 and the bracketed placeholder labels are the defaults when nothing was
            // configured.
            final int confirmIcon = persistence.get("push_notification_confirm_icon", 0);
            final int declineIcon = persistence.get("push_notification_decline_icon", 0);
            final String confirmLabel = persistence.get("confirm_text", "<PushTransactionViewProperties.CONFIRM>");
            final String declineLabel = persistence.get("decline_text", "<PushTransactionViewProperties.DECLINE>");
            builder.addAction(confirmIcon, confirmLabel, confirmIntent);
            builder.addAction(declineIcon, declineLabel, declineIntent);
        }
    }

    /** @hide */
    @Override
    public FingerprintLauncher getFingerprintController() {
        return fingerprintController;
    }

    @Override
    public boolean hasValidPushTransactionView() {
        return customPushTransactionView != null;
    }

    @Override
    public boolean hasValidPushAlertView() {
        return customPushAlertView != null;
    }

    @Override
    public void setCustomPushTransactionView(PushTransactionView view) {
        customPushTransactionView = view;
        persistence.put("custom_push_transaction_view_enable", true);
        // A transaction that arrived while no custom view was registered leaves this pending flag
        // set. Registering a view replays it once from the persisted subject and message, then
        // clears the flag so it is not shown again. The view passed in has to be non-null whenever
        // the flag is set, because show is called on it.
        if (persistence.get("pending_on_custom_push_transaction", false)) {
            String subject = persistence.get(PushConstants.SUBJECT_KEY, "");
            String message = persistence.get("transaction_message", "");
            customPushTransactionView.show(subject, message);
            persistence.put("pending_on_custom_push_transaction", false);
        }
    }

    @Override
    public void setCustomPushAlertView(PushAlertCallback customPushAlertView) {
        this.customPushAlertView = customPushAlertView;
        persistence.put("custom_push_alert_view_enable", true);
        // Same replay as for the transaction view, but with its own pending flag. The subject and
        // message keys are shared with transactions, so the pair stored last is the one that
        // appears.
        if (persistence.get("pending_on_custom_push_alert", false)) {
            String subject = persistence.get(PushConstants.SUBJECT_KEY, "");
            String message = persistence.get("transaction_message", "");
            customPushAlertView.respond(subject, message);
            persistence.put("pending_on_custom_push_alert", false);
        }
    }

    @Override
    public TransactionInfo jsonObjectToDIDtransactionInfo(JSONObject transactionBundle) {
        return transactionHelper.jsonObjectToDIDtransactionInfo(transactionBundle);
    }

    @Override
    public JSONObject didTransactionInfoToJSONObject(TransactionInfo transaction) {
        return transactionHelper.didTransactionInfoToJSONObject(transaction);
    }

    @Override
    public void onReceivePushAlertNotification(TransactionInfo didTransaction) {
        if (alertReceivedListener != null) {
            alertReceivedListener.onPushAlertReceived(didTransaction);
        }
    }

    @Override
    public void onReceivePushTransactionNotification(TransactionInfo didTransaction) {
        if (transactionReceivedListener != null) {
            transactionReceivedListener.onPushTransactionReceived(didTransaction);
        }
    }

    @Override
    public void setReceivePushAlertListener(PushAlertReceivedListener alertReceivedListener) {
        this.alertReceivedListener = alertReceivedListener;
    }

    @Override
    public void setReceivePushTransactionListener(PushTransactionReceivedListener transactionReceivedListener) {
        this.transactionReceivedListener = transactionReceivedListener;
    }

    @Override
    public void sendPushAlertNotification(String txID, TransactionInfo transaction) {
        // Posting order: id, JSON bundle for the intents, builder with subject and message, icon,
        // optional tap intent, channel, then notify. Alerts get no confirm or decline buttons.
        int id = notificationManager.getNotificationId(transaction);
        JSONObject bundle = didTransactionInfoToJSONObject(transaction);
        NotificationCompat.Builder builder = notificationManager.createNotificationBuilder(context, channelId, transaction.subjectNotification, transaction.messageNotification);
        setNotificationIcon(builder);

        showNotificationIfValid(txID, id, bundle, builder, PushAlertActivity.class);
        // The channel is created on every post, and before notify, because on API 26 and later a
        // notification sent to a channel that does not exist is not shown. Creating a channel that
        // already exists keeps the user's settings for it.
        createNotificationChannel();
        notificationManager.notify(id, builder.build());
    }

    @Override
    @SuppressLint("WrongConstant")
    public void scanInstalledApps() {
        // GET_SERVICES makes each PackageInfo carry its services array; without it, services would
        // be null and no package would match.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
        boolean valid = false;
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packag = packages.get(i);
            ServiceInfo[] services = packag.services;
            if (services != null) {
                // System apps are skipped. For example, one user-installed app exposing a service
                // guarded by BIND_NOTIFICATION_LISTENER_SERVICE makes the result true, while
                // listeners that ship only in system apps leave it false.
                if ((packag.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    for (ServiceInfo service : services) {
                        if (service.permission != null && service.permission.equals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                            valid = true;
                        }
                    }
                }
            }
        }
        // Each scan overwrites the previous result.
        persistence.put("push_security", valid);
    }

    @Override
    public void sendPushTransactionNotification(String txID, TransactionInfo transaction) {
        int id = notificationManager.getNotificationId(transaction);
        JSONObject bundle = didTransactionInfoToJSONObject(transaction);
        NotificationCompat.Builder builder = notificationManager.createNotificationBuilder(context, channelId, transaction.subjectNotification, transaction.messageNotification);
        setNotificationIcon(builder);
        // Unlike alerts, transactions get confirm and decline buttons, added before the tap intent
        // is attached.
        addConfirmDeclineActions(id, bundle, builder);

        showNotificationIfValid(txID, id, bundle, builder, PushTransactionActivity.class);
        createNotificationChannel();
        notificationManager.notify(id, builder.build());
    }

    /** @hide */
    @Override
    public PushTransactionOpenListener getPushTransactionOpenListener() {
        return transactionOpenListener;
    }

    /** @hide */
    @Override
    public PushAlertOpenListener getPushAlertOpenListener() {
        return alertOpenListener;
    }

    /** @hide */
    @Override
    public PushTransactionActionListener getTransactionActionListener() {
        return transactionActionListener;
    }

    @Override
    public boolean sendCustomPushTransactionView() {
        // Reads the same persisted keys as the replay in setCustomPushTransactionView; when no
        // view is registered it returns false and reads nothing.
        if (customPushTransactionView != null) {
            String subject = persistence.get(PushConstants.SUBJECT_KEY, "");
            String message = persistence.get("transaction_message", "");
            customPushTransactionView.show(subject, message);
            return true;
        }
        return false;
    }

    @Override
    public boolean sendCustomPushAlertView() {
        if (customPushAlertView != null) {
            String subject = persistence.get(PushConstants.SUBJECT_KEY, "");
            String message = persistence.get("transaction_message", "");
            customPushAlertView.respond(subject, message);
            return true;
        }
        return false;
    }

    @Override
    public void setPushTransactionActionListener(PushTransactionActionListener transactionActionListener) {
        this.transactionActionListener = transactionActionListener;
    }

    @Override
    public void setPushTransactionOpenListener(PushTransactionOpenListener transactionOpenListener) {
        this.transactionOpenListener = transactionOpenListener;
    }

    @Override
    public void setPushAlertOpenListener(PushAlertOpenListener alertOpenListener) {
        this.alertOpenListener = alertOpenListener;
    }

    @Override
    public void setPushTransactionServerResponseListener(PushTransactionServerResponseListener serverResponseListener) {
        // This listener is handed to PushRequestService with every transaction answer, and it may
        // still be null at that point.
        this.serverResponseListener = serverResponseListener;
    }

    @Override
    public void setPushAuthenticationResponseAdditionalInfo(Map<String, String> additionalInfo) {
        // Gson turns the map into a JSON object string; for example, a → "1" becomes {"a":"1"},
        // and a null map becomes the text null. The result is encrypted with the device key and
        // overwrites any earlier value.
        String json = new Gson().toJson(additionalInfo);
        String encryptedAdditionalInfo = encryptor.encryptWithDeviceKey(json);
        persistence.put("ADDITIONAL_INFO_PUSH", encryptedAdditionalInfo);
    }

    /**
     * Common send path for direct answers and for the fingerprint callbacks. Each call generates a
     * fresh AES key hash. When no client name is stored, nothing is sent and no listener is told,
     * so the answer is dropped; a missing registration date is sent as 0.
     */
    final void performPushTransaction(String transactionID, boolean confirmed, String transactionMessage, boolean isPushTransactionViewEnabled) {
        String encryptedKey = encryptor.generateRandomAesKeyHash();
        String server = persistence.get("push_transaction_client_name", null);
        long credId = persistence.get("push_transaction_client_registration_date", 0L);

        if (server != null) {
            transactionHelper.sendPushTransaction(transactionID, confirmed, transactionMessage, isPushTransactionViewEnabled, encryptedKey, server, credId, serverResponseListener);
        }
    }

    @Override
    public void confirmPushAlert(String transactionID, PushAlertStatus status, String transactionMessage) {
        // Alerts follow the same rules as performPushTransaction, but they skip the fingerprint
        // gate and get no server-response listener.
        String encryptedKey = encryptor.generateRandomAesKeyHash();
        String server = persistence.get("push_transaction_client_name", null);
        long credId = persistence.get("push_transaction_client_registration_date", 0L);

        if (server != null) {
            transactionHelper.sendPushAlert(transactionID, status, transactionMessage, encryptedKey, server, credId);
        }
    }

    @Override
    public void confirmPushTransactionAction(String transactionID, String transactionMessage, boolean isPushTransactionViewEnabled) {
        // Fingerprint validation is off by default and also needs API 23. With the flag on but an
        // older device, the answer is sent at once without a scan.
        boolean enabledFingerprint = persistence.get("push_fingerp_validate_enable", false);
        if (enabledFingerprint && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The listener is set before the screen is launched, so the outcome reaches the
            // callback built for this transaction. The send itself happens later in
            // ApproveFingerprintCallback.onSuccess, and not at all if the user cancels.
            fingerprintController.setListener(new ApproveFingerprintCallback(
                    this, transactionID, transactionMessage, isPushTransactionViewEnabled
            ));
            fingerprintController.launchAuthenticationScreen();
        } else {
            performPushTransaction(transactionID, true, transactionMessage, isPushTransactionViewEnabled);
        }
    }

    @Override
    public void declinePushTransactionAction(String transactionID, String transactionMessage, boolean isPushTransactionViewEnabled) {
        // Mirrors confirmPushTransactionAction, with confirmed set to false and
        // DeclineFingerprintCallback handling the scan result.
        boolean enabledFingerprint = persistence.get("push_fingerp_validate_enable", false);
        if (enabledFingerprint && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintController.setListener(
                    new DeclineFingerprintCallback(this, transactionID, transactionMessage, isPushTransactionViewEnabled)
            );
            fingerprintController.launchAuthenticationScreen();
        } else {
            performPushTransaction(transactionID, false, transactionMessage, isPushTransactionViewEnabled);
        }
    }

}
