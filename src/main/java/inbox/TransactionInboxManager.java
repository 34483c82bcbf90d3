/*
 * Implements the transaction inbox API on top of TransactionInboxFetcher and the shared preference
 * store. setupTransactionInbox saves the three inbox URLs under the keys the fetcher reads, so
 * fetches of a type whose URL was never stored report "99". The two getAllTransactionsByType
 * overloads check their arguments and delegate to the fetcher, with the shorter one requesting all
 * statuses. displayTransactionDialog saves a transaction's details to preferences and launches the
 * screen for its type, passing the transaction as JSON.
 */
package inbox;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.face_auth.transaction.FaceAuthenticationActivity;
import com.selrelix.didm_auth.inbox.TransactionInboxAPI;
import com.selrelix.didm_auth.inbox.listener.TransactionInfoListener;
import com.selrelix.didm_auth.push_auth.StatusTransaction;
import com.selrelix.didm_auth.push_auth.PushAuthenticationService;
import com.selrelix.didm_auth.push_auth.alert.PushAlertActivity;
import com.selrelix.didm_auth.push_auth.transaction.PushTransactionActivity;

import storage.PreferenceStore;
import org.json.JSONObject;
import sharedprefs.PreferencesStore;

public final class TransactionInboxManager implements TransactionInboxAPI {

    public final PreferenceStore preferences;

    public final TransactionInboxFetcher inboxFetcher;

    public final Context context;

    public final PushAuthenticationService payloadBuilder;

    public TransactionInboxManager(Context aContext, PushAuthenticationService aPayloadBuilder, PreferenceStore aPreferenceStore, TransactionInboxFetcher aInboxFetcher) {
        context = aContext;
        inboxFetcher = aInboxFetcher;
        payloadBuilder = aPayloadBuilder;
        preferences = aPreferenceStore;
    }

    @Override
    public final void displayTransactionDialog(TransactionInfo aTransactionInfo) {
        // The transaction's fields are written to preferences before any screen starts. Each
        // intent carries the JSON payload with inbox_listener set to false and starts as a new
        // task, since the context may not be an activity.
        if (aTransactionInfo != null) {
            JSONObject jsonPayload = payloadBuilder.transactionToJson(aTransactionInfo);
            ((PreferencesStore) preferences).putString("push_subject", aTransactionInfo.getSubject());
            ((PreferencesStore) preferences).putString("transaction_message", aTransactionInfo.getMessage());
            ((PreferencesStore) preferences).putString("transaction_id", aTransactionInfo.getTransactionID());
            ((PreferencesStore) preferences).putString("targetURL", aTransactionInfo.getUrlToResponse());
            ((PreferencesStore) preferences).putString("push_transaction_client_name", aTransactionInfo.getAccount().getOrganizationName());
            ((PreferencesStore) preferences).putLong(aTransactionInfo.getAccount().getRegistrationDate(), "push_transaction_client_registration_date");

            switch (aTransactionInfo.getType()) {
                case PUSH_ALERT:
                    ((PreferencesStore) preferences).putBoolean("push_valid", true);
                    Intent alertIntent = new Intent(context, PushAlertActivity.class);
                    alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    alertIntent.putExtra("jsonobject", jsonPayload.toString());
                    alertIntent.putExtra("inbox_listener", false);
                    context.startActivity(alertIntent);
                    break;

                case PUSH_AUTHENTICATION:
                    ((PreferencesStore) preferences).putBoolean("push_valid", true);
                    Intent pushAuthenticationAlert = new Intent(context, PushTransactionActivity.class);
                    pushAuthenticationAlert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pushAuthenticationAlert.putExtra("inbox_listener", false);
                    pushAuthenticationAlert.putExtra("jsonobject", jsonPayload.toString());
                    context.startActivity(pushAuthenticationAlert);
                    break;

                case BIOMETRICS:
                    // Only face authentication opens a screen. Other biometric subtypes and
                    // unlisted transaction types only store the fields.
                    if (aTransactionInfo.getBiometricTransactionType() == TransactionInfo.BiometricTransactionType.FACE_AUTHENTICATION) {
                        Intent intent = new Intent(context, FaceAuthenticationActivity.class);
                        intent.putExtra("jsonobject", jsonPayload.toString());
                        intent.putExtra("inbox_listener", false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    break;

                default:
                    break;
            }
        } else {
            Log.d("DID_AUTH_SDK", "DIDtransactionInfo is null");
        }
    }

    @Override
    public final void getAllTransactionsByType(Account aAccount, TransactionInfo.TransactionType aTransactionType, int aPageNumber, TransactionInfoListener aDidTransactionInfoListener) {
        // A null account, type or listener, or a page below 1, is only logged; the listener is
        // never called.
        if (aAccount != null && aTransactionType != null && aDidTransactionInfoListener != null && aPageNumber > 0) {
            // ALL adds no status filter to the query, so transactions of every status are fetched.
            StatusTransaction statusTransaction = StatusTransaction.ALL;
            inboxFetcher.fetchTransactions(aAccount, aTransactionType, aPageNumber, aDidTransactionInfoListener, statusTransaction);
        } else {
            Log.d("DID_AUTH_SDK", "Argument not valid");
        }
    }

    /**
     * Each URL overwrites its key, and an empty string for a type makes fetches of that type
     * report "99". The fetcher appends the query parameters later.
     */
    @Override
    public final void setupTransactionInbox(String aUrlAlert, String aUrlAuth, String aUrlBiometrics) {
        ((PreferencesStore) preferences).putString("push_inbox_url_alert", aUrlAlert);
        ((PreferencesStore) preferences).putString("push_inbox_url_auth", aUrlAuth);
        ((PreferencesStore) preferences).putString("push_inbox_url_bio", aUrlBiometrics);
    }

    /**
     * Performs the same checks as the other overload but passes the caller's status on; a null
     * status, like ALL, adds no filter.
     */
    @Override
    public final void getAllTransactionsByType(Account aAccount, TransactionInfo.TransactionType aTransactionType, int aPageNumber, TransactionInfoListener aDidTransactionInfoListener, StatusTransaction aStatus) {
        if (aAccount != null && aTransactionType != null && aDidTransactionInfoListener != null && aPageNumber > 0) {
            inboxFetcher.fetchTransactions(aAccount, aTransactionType, aPageNumber, aDidTransactionInfoListener, aStatus);
        } else {
            Log.d("DID_AUTH_SDK", "Argument not valid");
        }

    }

}
