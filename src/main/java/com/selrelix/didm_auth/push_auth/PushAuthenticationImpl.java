/*
 * Delivers push alerts and transactions to the app and answers them. Incoming items either go to
 * the registered received listeners or become system notifications. Tapping such a notification
 * opens a handler activity that carries the transaction as JSON, and transaction notifications
 * also get confirm and decline broadcast buttons. transactionToJson and parseTransactionInfo share
 * one set of keys so the JSON can be read back. Approval replies go through the push client with
 * the client name and registration date stored in preferences. settings, pushApi, pushInfoStore
 * and iconProvider are cast to concrete classes, so those classes must be the ones passed in.
 */
package com.selrelix.didm_auth.push_auth;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.emoji2.text.r_2;

import api.PushApi;
import api.PushApiImpl;

import app.deviceinfo.NotificationChannels;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.firebase_service.payload.PushAlert;
import com.selrelix.didm_auth.push_auth.alert.listener.PushAlertOpenListener;
import com.selrelix.didm_auth.push_auth.alert.listener.PushAlertReceivedListener;
import com.selrelix.didm_auth.push_auth.handler.PushNotificationHandlerActivity;
import com.selrelix.didm_auth.push_auth.transaction.ActionButtonsViewProperties;
import com.selrelix.didm_auth.push_auth.transaction.ButtonAlignmentEnum;
import com.selrelix.didm_auth.push_auth.transaction.broadcast.ConfirmPushTransactionBroadcast;
import com.selrelix.didm_auth.push_auth.transaction.broadcast.DeclinePushTransactionBroadcast;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionActionListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionOpenListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionReceivedListener;

import defaults.ButtonAlignments;

import exceptions.SdkException;

import http.HttpResponse;

import icons.IconProvider;

import identity.InstanceIdProvider;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import notification.NotificationBuilderArgs;

import org.json.JSONException;
import org.json.JSONObject;

import preferences.DefaultPreferenceStore;

import pushinfo.DefaultFaceSettings;
import pushinfo.FaceSettings;

import response.TransactionResponse;

import serialization.AccountSerializer;

import storage.PreferenceStore;

import utils.Base64Utils;

public class PushAuthenticationImpl implements PushAuthenticationService {

    private final Context context;
    private final PreferenceStore settings;
    private final PushApi pushApi;
    private final NotificationGateway notificationGateway;
    private final FaceSettings pushInfoStore;
    private final IconProvider iconProvider;
    /**
     * These listener fields start null and stay optional; the show methods skip delivery while
     * they are unset.
     */
    private PushTransactionReceivedListener transactionReceivedListener;
    private PushAlertReceivedListener alertReceivedListener;
    private PushAlertOpenListener alertOpenListener;
    private PushTransactionActionListener transactionActionListener;
    private PushTransactionOpenListener openListener;

    public PushAuthenticationImpl(Context context, PreferenceStore settings, NotificationGateway notificationGateway,
                                  PushApi pushApi, FaceSettings pushInfoStore, IconProvider iconProvider) {
        this.context = context;
        this.settings = settings;
        this.notificationGateway = notificationGateway;
        this.pushApi = pushApi;
        this.pushInfoStore = pushInfoStore;
        this.iconProvider = iconProvider;
    }

    public FaceSettings getPushInfoStore() { return pushInfoStore; }

    @Override
    public PushAlertOpenListener getPushAlertOpenListener() { return alertOpenListener; }

    @Override
    public PushTransactionActionListener getPushTransactionActionListener() {
        return transactionActionListener;
    }

    @Override
    public void setPushTransactionReceivedListener(PushTransactionReceivedListener pushTransactionReceivedListener) {
        this.transactionReceivedListener = pushTransactionReceivedListener;
    }

    @Override
    public void setPushAlertOpenListener(PushAlertOpenListener pushAlertOpenListener) {
        this.alertOpenListener = pushAlertOpenListener;
    }

    /**
     * pushInfoStore must be a DefaultFaceSettings, because it is cast before the map is stored.
     */
    @Override
    public void setPushAuthenticationResponseAdditionalInfo(Map<String, String> additionalInfo) {
        ((DefaultFaceSettings) getPushInfoStore()).putAdditionalInfo(additionalInfo, 3);
    }

    @Override
    public void setPushTransactionActionListener(PushTransactionActionListener pushTransactionActionListener) {
        this.transactionActionListener = pushTransactionActionListener;
    }

    @Override
    public void setPushTransactionOpenListener(PushTransactionOpenListener pushTransactionOpenListener) { this.openListener = pushTransactionOpenListener; }

    /**
     * Without a received listener the alert is dropped; no notification is built here.
     */
    @Override
    public void showPushAlert(TransactionInfo transactionInfo) {
        if (alertReceivedListener != null) alertReceivedListener.onPushAlertReceived(transactionInfo);
    }

    @Override
    public void showPushTransaction(TransactionInfo transactionInfo) {
        // Likewise, a transaction reaches the app only through a listener that has been set.
        if (transactionReceivedListener != null) transactionReceivedListener.onPushTransactionReceived(transactionInfo);
    }

    @Override
    public void setPushAlertReceivedListener(PushAlertReceivedListener pushAlertReceivedListener) {
        this.alertReceivedListener = pushAlertReceivedListener;
    }

    @Override
    public PushTransactionOpenListener getPushTransactionOpenListener() {
        return openListener;
    }


    /**
     * Posts an alert notification using the same steps as confirmTransaction, but with the alert
     * icon key, no action buttons and OPEN_ALERT as the tap event. The id is computed first
     * because it is passed into the content intent. The channel is ensured before notify because
     * on API 26 and above a notification for a missing channel is not shown.
     */
    @Override
    public void sendTransactionResponse(String alertMsgId, TransactionInfo transactionInfo, int requestCode) {
        int notificationId = notificationGateway.getNotificationId(transactionInfo);
        JSONObject jsonObject = transactionToJson(transactionInfo);
        NotificationBuilderArgs builder = notificationGateway.createNotificationBuilder(
                context,
                "TeldaLix_Channel",
                transactionInfo.getSubjectNotification(),
                transactionInfo.getMessageNotification()
        );
        setNotificationIcon(builder, "icon_push_alert_notification");
        buildContentIntent(alertMsgId, notificationId, jsonObject, builder, PushEventType.OPEN_ALERT, requestCode);
        ensureNotificationChannel();
        // build() runs only after the icon, the intent and the channel are all in place.
        notificationGateway.showNotification(notificationId, builder.build());
    }

    @Override
    public void approveTransaction(String alertMsgId, TransactionResponse status, String urlToResponse) {
        // Without a stored client name nothing is sent; a registration date of 0 is used when none
        // is stored.
        String serverName = ((DefaultPreferenceStore) settings).preferences.getString("push_transaction_client_name", null);
        long registrationDate = ((DefaultPreferenceStore) settings).preferences.getLong("push_transaction_client_registration_date", 0L);
        if (serverName != null) {
            PushApiImpl api = (PushApiImpl) pushApi;
            try {
                PushAlert alert = new PushAlert();
                alert.setAppInstanceID(((InstanceIdProvider) api.instanceIdProvider).getAppInstanceId());
                alert.setStatus(status.name());
                alert.setAlertMsgId(alertMsgId);
                // The date is the current epoch time in milliseconds, written as a decimal string.
                alert.setDate(String.valueOf(new Date().getTime()));
                Account account = new Account();
                account.setOrganizationName(serverName);
                account.setRegistrationDate(registrationDate);
                // The account sent carries only the stored name and registration date, not the
                // transaction's own account.
                HttpResponse response = api.pushClient.sendPushAlert(urlToResponse, alert, account);
                // A missing or empty body is only logged, and an SdkException from the request is
                // logged and not rethrown; the method returns nothing either way.
                if (response.getBody() == null || TextUtils.isEmpty(Base64Utils.toText(response.getBody()))) {
                    AppLogger.log(PushApiImpl.class.getSimpleName(), "validateServerResponse",
                            "null or empty serverResponse", 4);
                    return;
                }
            } catch (SdkException e) {
                AppLogger.log(PushApiImpl.class.getCanonicalName(), "SDKException", e.getMessage(), 2);
            }
        }
    }

    @Override
    public JSONObject transactionToJson(TransactionInfo transactionInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("transactionID", transactionInfo.getTransactionID());
            jsonObject.put("subject", transactionInfo.getSubject());
            jsonObject.put("MESSAGE", transactionInfo.getMessage());
            jsonObject.put("urlToResponse", transactionInfo.getUrlToResponse());
            jsonObject.put("Timestamp", transactionInfo.getTimeStamp());
            jsonObject.put("account", AccountSerializer.toJson(transactionInfo.getAccount()));
            // Type and status are stored as numeric values, which parseTransactionInfo maps back
            // through getTransactionType and getDIDStatus.
            jsonObject.put("transactionType", transactionInfo.getType().getValue());
            jsonObject.put("pushStatus", transactionInfo.getStatus().getValue());
            return jsonObject;
        } catch (JSONException e) {
            AppLogger.trace(PushApiImpl.class.getCanonicalName(), "didTransactionInfoToJSONObject", e.getMessage(), 2);
            return jsonObject;
        }
    }

    @Override
    public TransactionInfo parseTransactionInfo(JSONObject jsonObject) {
        TransactionInfo transactionInfo = new TransactionInfo();
        try {
            transactionInfo.setTransactionID(jsonObject.getString("transactionID"));
            transactionInfo.setSubject(jsonObject.optString("subject", null));
            transactionInfo.setMessage(jsonObject.getString("MESSAGE"));
            transactionInfo.setTimeStamp(jsonObject.getLong("Timestamp"));
            transactionInfo.setUrlToResponse(jsonObject.optString("urlToResponse", null));
            transactionInfo.setType(TransactionInfo.TransactionType.getTransactionType(jsonObject.getInt("transactionType")));
            transactionInfo.setAccount(AccountSerializer.fromJson(jsonObject.getString("account")));
            transactionInfo.setStatus(TransactionInfo.TransactionStatus.getDIDStatus(jsonObject.getInt("pushStatus")));
            return transactionInfo;
        } catch (JSONException e) {
            AppLogger.trace(PushApiImpl.class.getCanonicalName(), "jsonObjectToDIDtransactionInfo", e.getMessage(), 2);
            return transactionInfo;
        }
    }

    @Override
    public void confirmTransaction(String alertMsgId, TransactionInfo transactionInfo, int requestCode) {
        int notificationId = notificationGateway.getNotificationId(transactionInfo);
        JSONObject jsonObject = transactionToJson(transactionInfo);
        NotificationBuilderArgs builder = notificationGateway.createNotificationBuilder(
                context,
                "TeldaLix_Channel",
                transactionInfo.getSubjectNotification(),
                transactionInfo.getMessageNotification()
        );
        setNotificationIcon(builder, "icon_push_notification");
        addActionButtons(jsonObject, builder);
        buildContentIntent(alertMsgId, notificationId, jsonObject, builder, PushEventType.OPEN_AUTHENTICATION,
                requestCode);
        ensureNotificationChannel();
        notificationGateway.showNotification(notificationId, builder.build());
    }

    /**
     * A tap target is attached only when alertMsgId is non-empty, and push_valid is then stored as
     * true. The extras carry the JSON text and the event type name under the key pushEvenType; the
     * message id itself is not added to them.
     */
    private void buildContentIntent(String alertMsgId, int notificationId, JSONObject jsonObject,
                                    NotificationBuilderArgs builder, PushEventType pushEventType,
                                    int requestCode) {
        if (isNonEmpty(alertMsgId)) {
            ((DefaultPreferenceStore) settings).putBoolean("push_valid", true);
            Map<String, String> extras = new HashMap<>();
            extras.put("jsonobject", jsonObject.toString());
            extras.put("pushEvenType", pushEventType.name());
            builder.contentIntent = Base64Utils.createPendingIntent(
                    notificationId,
                    extras,
                    PushNotificationHandlerActivity.class,
                    2,
                    requestCode,
                    context
            );
        }
    }

    private void addActionButtons(JSONObject jsonObject, NotificationBuilderArgs builder) {
        // The buttons are shown unless enable_push_compat_button_action was stored as false.
        boolean enableCompatActionButton = ((DefaultPreferenceStore) settings).preferences.getBoolean(
                "enable_push_compat_button_action",
                true
        );
        if (enableCompatActionButton) {
            Map<String, String> extras = new HashMap<>();
            extras.put("jsonobject", jsonObject.toString());

            // One random code serves both buttons; their intents share the same JSON extras and
            // differ only in the target broadcast class.
            int buttonCode = generateRequestCode();

            PendingIntent acceptPendingIntent = Base64Utils.createPendingIntent(
                    buttonCode,
                    extras,
                    ConfirmPushTransactionBroadcast.class,
                    1,
                    0,
                    context
            );

            PendingIntent declinePendingIntent = Base64Utils.createPendingIntent(
                    buttonCode,
                    extras,
                    DeclinePushTransactionBroadcast.class,
                    1,
                    0, context);

            // Icon ids default to 0, and labels to Confirm and Decline, when nothing is stored.
            int confirmIcon = ((DefaultPreferenceStore) settings).preferences.getInt("push_notification_confirm_icon", 0);
            int declineIcon = ((DefaultPreferenceStore) settings).preferences.getInt("push_notification_decline_icon", 0);

            String confirmText = ((DefaultPreferenceStore) settings).preferences.getString("confirm_text", "Confirm");
            String declineText = ((DefaultPreferenceStore) settings).preferences.getString("decline_text", "Decline");

            // push_alignment holds the button sides as JSON and is read as
            // ActionButtonsViewProperties.
            ActionButtonsViewProperties buttonsViewProperties = (ActionButtonsViewProperties) AppLogger.fromJson(
                    ActionButtonsViewProperties.class,
                    ((DefaultPreferenceStore) settings).preferences.getString("push_alignment", null)
            );

            if (buttonsViewProperties == null) { // Si es null, asigna valores por defecto
                buttonsViewProperties = new ActionButtonsViewProperties(
                        ButtonAlignments.CONFIRM,
                        ButtonAlignments.DECLINE
                );
            }

            // Only confirm on the left with decline on the right adds confirm first; every other
            // combination, including both buttons on one side, adds decline first.
            if (buttonsViewProperties.getConfirmAlignment() == ButtonAlignmentEnum.LEFT &&
                    buttonsViewProperties.getDeclineAlignment() == ButtonAlignmentEnum.RIGHT) {
                builder.addAction(confirmIcon, confirmText, acceptPendingIntent);
                builder.addAction(declineIcon, declineText, declinePendingIntent);
            } else {
                builder.addAction(declineIcon, declineText, declinePendingIntent);
                builder.addAction(confirmIcon, confirmText, acceptPendingIntent);
            }
        }
    }

    private void ensureNotificationChannel() {
        // On API 26 and above, the channel from createDefaultChannel is registered before every
        // post; older versions need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannels.createDefaultChannel();
            notificationGateway.createNotificationChannel(channel);
        }
    }

    private void setNotificationIcon(NotificationBuilderArgs builder, String key) {
        // A stored id of 0 means no icon was chosen. A non-zero id is checked by calling
        // getDrawable, and only Resources.NotFoundException triggers the fallback.
        int iconId = ((DefaultPreferenceStore) settings).preferences.getInt(key, 0);
        r_2 iconResolver = (r_2) iconProvider;
        // Falls back to the default icon when none is stored or the stored one no longer exists
        if (iconId == 0) {
            iconId = iconResolver.d();
        } else {
            try {
                iconResolver.a.getDrawable(iconId);
            } catch (Resources.NotFoundException e) {
                iconId = iconResolver.d();
            }
        }
        builder.notification.icon = iconId;
    }

    private int generateRequestCode() {
        SecureRandom random = new SecureRandom();
        int nonceBytesLen = 20;
        byte[] nonce = new byte[nonceBytesLen];
        random.nextBytes(nonce);
        // nextInt(9001) yields 0 to 9000, so the code ranges from 1000 to 10000 inclusive; for
        // example, 0 gives 1000.
        return random.nextInt(9001) + 1000;
    }

    /**
     * Returns false for null and for the empty string; values made only of whitespace count as
     * non-empty.
     */
    private boolean isNonEmpty(String value){
        return value != null && value.length() > 0;
    }
}
