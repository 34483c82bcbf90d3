/*
 * Implements the transaction inbox on top of persistence, a controller and a loader. Setup stores
 * three endpoint URLs that the loader later reads, and listing validates its arguments and defers
 * to the loader. Displaying a transaction writes its fields to persistence, then opens the
 * activity for its type with the transaction passed as JSON. The badge methods only store flags,
 * except resetBadgeNumber, which clears the launcher badge through ShortcutBadger.
 */
package net.teldalix.did.inbox;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.face_auth.transaction.FaceAuthenticationActivity;
import net.teldalix.did.inbox.listener.TransactionInfoListener;
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.PushConstants;
import net.teldalix.did.push_auth.alert.PushAlertActivity;
import net.teldalix.did.push_auth.transaction.PushTransactionActivity;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

public class TransactionInboxImpl implements TransactionInboxAPI {

    private Context context;

    private final Persistence persistence;

    private final VeldeNorController veldeNorController;

    private TransactionLoader loader;
    private final TransactionApi callback;

    public TransactionInboxImpl(
            Context ctx,
            VeldeNorController veldeNorController,
            Persistence persistence,
            TransactionLoader loader, TransactionApi callback) {
        this.context = ctx;
        this.loader = loader;
        this.veldeNorController = veldeNorController;
        this.persistence = persistence;
        this.callback = callback;
    }

    @Override
    public void setupTransactionInbox(String pushAlertUrl, String veldeNorUrl, String pushBioAuthUrl) {
        // TransactionInboxLoader reads these keys when building inbox URLs. If a stored URL is
        // empty, the loader reports failure for that type.
        persistence.put("push_inbox_url_alert", pushAlertUrl);
        persistence.put("push_inbox_url_auth", veldeNorUrl);
        persistence.put("push_inbox_url_bio", pushBioAuthUrl);
    }

    @Override
    public void getAllTransactionsByType(final Account account, final TransactionInfo.TransactionType transactionType, final int page, final TransactionInfoListener inboxListener) {
        // Page numbers start at 1. Invalid arguments are only logged, so the listener gets no
        // callback at all in that case.
        if(account == null || transactionType == null || inboxListener == null || page <= 0) {
            Log.d("DID_AUTH_SDK", "Argument not valid");
        } else {
            loader.loadTransactions(account, transactionType, page, inboxListener, callback);
        }
    }

    @Override
    public void displayTransactionDialog(TransactionInfo DIDtransactionInfo) {

        if (DIDtransactionInfo != null) {
            JSONObject pushTransactionObject = new JSONObject();
            // Each launched activity receives this JSON form of the transaction in the
            // "jsonobject" extra.
            pushTransactionObject = veldeNorController.didTransactionInfoToJSONObject(DIDtransactionInfo);
            persistence.put(PushConstants.SUBJECT_KEY, DIDtransactionInfo.subject);
            persistence.put("transaction_message", DIDtransactionInfo.message);
            persistence.put("transaction_id", DIDtransactionInfo.transactionID);
            persistence.put("targetURL", DIDtransactionInfo.urlToResponse);
            // Reads fields of the account, so the transaction must carry a non-null account.
            persistence.put("push_transaction_client_name", DIDtransactionInfo.account.organizationName);
            persistence.put("push_transaction_client_registration_date", DIDtransactionInfo.account.registrationDate);

            // The persistence writes happen first and remain even when no activity is launched for
            // the type.
            buildInboxDialog(DIDtransactionInfo.type, DIDtransactionInfo.biometricTransactionType, pushTransactionObject);

        } else {
            Log.d("DID_AUTH_SDK", "DIDtransactionInfo is null");
        }

    }

    @Override
    public void automaticResetBadgeNumber(boolean enable) {
        // Only records the preference; nothing in this class reads it back.
        persistence.put("reset_badge_number", enable);
    }

    @Override
    public void resetBadgeNumber() {
        ShortcutBadger.removeCount(context);
    }

    @Override
    public void enableBadgeNumber(boolean enable) {
        persistence.put("enable_badge_number", enable);
    }

    /**
     * Chooses the activity from the transaction type. A biometric transaction that is not face
     * authentication, or any other type, returns without starting anything. A null type throws
     * when switched on.
     */
    private void buildInboxDialog(TransactionInfo.TransactionType transactionType, TransactionInfo.BiometricTransactionType biometricTransactionType, JSONObject pushTransactionObject) {
        Intent getActivityIntent = null;
        switch(transactionType) {
            case PUSH_AUTHENTICATION:
                // Both push types set push_valid before launching; the face branch does not.
                persistence.put("push_valid", true);
                getActivityIntent = new Intent(context, PushTransactionActivity.class);
                // Needed because the context may not be an Activity, and Android then requires a
                // new task to start one.
                getActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Every launch path sets inbox_listener to false.
                getActivityIntent.putExtra("inbox_listener", false);
                getActivityIntent.putExtra("jsonobject", pushTransactionObject.toString());
                break;
            case PUSH_ALERT:
                persistence.put("push_valid", true);
                getActivityIntent = new Intent(context, PushAlertActivity.class);
                getActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityIntent.putExtra("jsonobject", pushTransactionObject.toString());
                getActivityIntent.putExtra("inbox_listener", false);
                break;
            case BIOMETRICS:
                if(biometricTransactionType == TransactionInfo.BiometricTransactionType.FACE_AUTENTICATION) {
                    getActivityIntent = new Intent(context, FaceAuthenticationActivity.class);
                    getActivityIntent.putExtra("jsonobject", pushTransactionObject.toString());
                    getActivityIntent.putExtra("inbox_listener", false);
                    getActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        context.startActivity(getActivityIntent);
    }
}
