/*
 * Turns a broadcast carrying a push transaction payload into a confirmation. onReceive first looks
 * up the persistence store and the push controller. handleIntent then parses the "jsonobject"
 * extra into a TransactionInfo and writes its fields to the store. When a transaction id was
 * stored, it cancels the notification, tells any registered action listener, sends the confirm
 * response and clears part of the stored state. Both fields are reassigned on every broadcast and
 * must be set before handleIntent runs.
 */
package net.teldalix.did.push_auth.transaction.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.push_auth.PushConstants;
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionActionListener;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfirmPushTransactionBroadcast extends BroadcastReceiver {

    /**
     * Parses the payload, supplies the action listener and sends the confirm response.
     */
    private VeldeNorController transactionParser;
    private Persistence preferences;

    /**
     * Extras are null when the intent carries none, so the null check has to come before
     * containsKey.
     */
    private boolean hasJsonPayload(Bundle bundle) {
        return bundle != null && bundle.containsKey("jsonobject");
    }

    private boolean isNonEmpty(String str) {
        return (str != null) && (str.length() > 0);
    }

    private void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Sends the confirmation with the transaction's own id and response URL, not the values read
     * back from the store.
     */
    private void confirmAndClear(TransactionInfo transactionInfo) {
        // The controller applies the fingerprint gate when it is enabled.
        transactionParser.confirmPushTransactionAction(transactionInfo.transactionID,
                transactionInfo.urlToResponse, true);
        // Only subject, message and id are cleared; targetURL, client name, registration date and
        // push_valid keep what handleIntent last wrote.
        preferences.put(PushConstants.SUBJECT_KEY, (String) null);
        preferences.put("transaction_message", (String) null);
        preferences.put("transaction_id", (String) null);
    }

    private void collapseStatusBar(Context context) {
        try {
            // Collapses the status bar through reflection on StatusBarManager.collapsePanels; any
            // failure (class or method not found, call refused) is logged and ignored, so the
            // broadcast still finishes.
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method collapseMethod = statusBarManager.getMethod("collapsePanels");
            collapseMethod.invoke(statusBarService);
        } catch (Exception e) {
            LogUtils.logWarningWithPriority(ConfirmPushTransactionBroadcast.class.getCanonicalName()
                    , "qRAuthenticationProcess", e.getMessage(), LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }
    }

    private void initDependencies(Context context) {
        this.preferences = AppComponentProvider.provideAppComponent(context.getApplicationContext()).persistence();
        this.transactionParser = DetectID.sdk(context.getApplicationContext()).PUSH_API.getVeldeNorController();
    }

    /**
     * Overwrites any earlier pending transaction and marks it valid; handleIntent reads
     * transaction_id back from here to decide whether to act.
     */
    private void saveTransactionInfo(TransactionInfo transactionInfo) {
        preferences.put(PushConstants.SUBJECT_KEY, transactionInfo.subject);
        preferences.put("transaction_message", transactionInfo.message);
        preferences.put("transaction_id", transactionInfo.transactionID);
        preferences.put("targetURL", transactionInfo.urlToResponse);
        preferences.put("push_transaction_client_name", transactionInfo.account.organizationName);
        preferences.put("push_transaction_client_registration_date", transactionInfo.account.registrationDate);
        preferences.put("push_valid", true);
    }

    private void handleIntent(Context context, Intent intent) throws JSONException {
        Bundle data = intent.getExtras();
        if (hasJsonPayload(data)) {
            String json = data.getString("jsonobject");
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                TransactionInfo transactionInfo =
                        transactionParser.jsonObjectToDIDtransactionInfo(jsonObject);
                saveTransactionInfo(transactionInfo);
                // The check uses the stored id rather than the object, so a null or empty
                // transactionID stops here: nothing is cancelled or sent, and push_valid stays
                // true.
                if (isNonEmpty(preferences.get("transaction_id", (String) null))) {
                    // The notification id is the payload's "Timestamp" value; getInt throws
                    // JSONException when it is absent or not an int, and then onReceive logs it
                    // and every later step is skipped, the status bar collapse included.
                    cancelNotification(context, jsonObject.getInt("Timestamp"));
                    // Set before the listener runs, so a listener reading push_valid already sees
                    // false.
                    preferences.put("push_valid", false);
                    PushTransactionActionListener transactionListener =
                            transactionParser.getTransactionActionListener();
                    if (transactionListener != null) {
                        // Runs before the response is sent and before the keys are cleared, so the
                        // listener still finds subject, message and id in the store.
                        transactionListener.onConfirmTransaction(transactionInfo);
                    }
                    confirmAndClear(transactionInfo);
                }
            }
        }
        // Reached whether or not a payload was present or acted on, unless parsing threw first.
        collapseStatusBar(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only JSONException is caught; it is logged at low priority and the broadcast ends.
        try {
            initDependencies(context);
            handleIntent(context, intent);
        } catch (JSONException e) {
            LogUtils.logWarningWithPriority(ConfirmPushTransactionBroadcast.class.getCanonicalName(),
                    "qRAuthenticationProcess", e.getMessage(), LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }
    }
}
