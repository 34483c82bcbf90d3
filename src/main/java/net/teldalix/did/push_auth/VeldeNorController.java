/*
 * Declares the push authentication engine. It converts transactions between TransactionInfo and
 * JSON, posts alert and transaction notifications, and shows registered custom views. It holds the
 * listeners that hear about received, opened and answered pushes, and it sends confirm or decline
 * answers to the server. In the implementation, posting and answering read and write through the
 * encryptor and persistence, so these have to be set, by constructor or setter, before those
 * calls.
 */
package net.teldalix.did.push_auth;

import android.annotation.SuppressLint;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import java.util.Map;

import net.teldalix.did.common.fingerprint.FingerprintLauncher;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.push_auth.alert.PushAlertCallback;
import net.teldalix.did.push_auth.alert.listener.PushAlertOpenListener;
import net.teldalix.did.push_auth.alert.listener.PushAlertReceivedListener;
import net.teldalix.did.push_auth.alert.status.PushAlertStatus;
import net.teldalix.did.push_auth.transaction.PushTransactionView;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionActionListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionOpenListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionReceivedListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionServerResponseListener;

import org.json.JSONObject;

/**
 * Internal logic for push authentication in the SDK.
 */
public interface VeldeNorController {

    /**
     * In VeldeNorControllerImpl both conversions go through PushRequestService.
     */
    JSONObject didTransactionInfoToJSONObject(TransactionInfo didTransaction);

    TransactionInfo jsonObjectToDIDtransactionInfo(JSONObject transaction);

    void setEncryptor(CryptoService encryptor);
    void setPersistence(Persistence persistence);

    /**
     * In the implementation these return true only after a custom view has been registered.
     */
    boolean hasValidPushTransactionView();
    boolean hasValidPushAlertView();

    /**
     * A listener is called only when one is registered; otherwise the event is dropped without
     * error.
     */
    void onReceivePushAlertNotification(TransactionInfo transaction);
    void onReceivePushTransactionNotification(TransactionInfo transaction);

    void setReceivePushAlertListener(PushAlertReceivedListener alertReceivedListener);
    void setReceivePushTransactionListener(PushTransactionReceivedListener transactionReceivedListener);

    void setCustomPushTransactionView(PushTransactionView view);
    void setCustomPushAlertView(PushAlertCallback view);

    /**
     * In the implementation the first argument only serves as a gate: when it is null or empty,
     * the notification is still posted but has no tap action.
     */
    void sendPushAlertNotification(String title, TransactionInfo transaction);
    void sendPushTransactionNotification(String title, TransactionInfo transaction);

    /**
     * These return false when no custom view is registered, and true after showing the stored
     * subject and message in it.
     */
    boolean sendCustomPushTransactionView();
    boolean sendCustomPushAlertView();

    void confirmPushAlert(String txID, PushAlertStatus status, String message);
    void confirmPushTransactionAction(String txID, String message, boolean viewReceived);
    /**
     * When fingerprint validation is enabled on API 23 or later, the answer is sent only after a
     * successful scan.
     */
    void declinePushTransactionAction(String txID, String message, boolean viewReceived);

    void setPushTransactionActionListener(PushTransactionActionListener transactionActionListener);

    void setPushTransactionOpenListener(PushTransactionOpenListener transactionOpenListener);
    void setPushAlertOpenListener(PushAlertOpenListener alertOpenListener);

    PushTransactionOpenListener getPushTransactionOpenListener();
    PushAlertOpenListener getPushAlertOpenListener();
    PushTransactionActionListener getTransactionActionListener();

    void setPushTransactionServerResponseListener(PushTransactionServerResponseListener serverResponseListener);

    void setPushAuthenticationResponseAdditionalInfo(Map<String, String> additionalInfo);

    FingerprintLauncher getFingerprintController();

    /**
     * Records in persistence whether any non-system app declares a notification listener service.
     */
    @SuppressLint("WrongConstant")
    void scanInstalledApps();
}
