/*
 * Builds the paged inbox URL for one transaction type and runs the request through an async task.
 * The base URL comes from persistence keys written by TransactionInboxImpl.setupTransactionInbox.
 * Building it also records the type's request code in a field that loadTransactions reads right
 * after. When no URL is stored or the type is not handled, the listener receives failure code 99
 * and no request is sent.
 */
package net.teldalix.did.inbox;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.transaction.TransactionInfo.TransactionType;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.inbox.listener.TransactionInfoListener;
import net.teldalix.did.inbox.response.InboxResponseController;

public class TransactionInboxLoader implements TransactionLoader {

    private Context context;

    private final Persistence persistence;
    private final CryptoService cryptoService;
    private final DeviceRecognition deviceRecognition;

    /**
     * Set by buildInboxUrl as a side effect, so it holds the right code only right after a
     * successful build and must be read before the next one.
     */
    private String requestCode;
    /**
     * Reported to the listener whenever no URL can be built.
     */
    private final String failureCode = "99";
    private final String alertTypeCode = "4";
    private final String authTypeCode = "1";
    private final String biometricTypeCode = "20";

    public TransactionInboxLoader(Context ctx, Persistence persistence,
                                  CryptoService cryptoService,
                                  DeviceRecognition deviceRecognition) {
        context = ctx;
        this.persistence = persistence;
        this.cryptoService = cryptoService;
        this.deviceRecognition = deviceRecognition;
    }

    /**
     * Returns the full URL on success, or an empty string after notifying the listener of failure.
     * The caller treats an empty string as the signal to stop.
     */
    private String buildInboxUrl(Account account, TransactionType transactionType, int page, TransactionInfoListener listener) {
        String inboxUrl = "";
        // Page size is fixed at 10, and the date range runs from account registration to now. For
        // example, page 2 yields "?pageNumber=2&pageSize=10&registrationDateInitRange=…".
        String pathAndQuery = "?pageNumber=" + page + "&pageSize=10&registrationDateInitRange="
                + account.registrationDate + "&registrationDateEndRange=" + System.currentTimeMillis();
        // Each case reaches its break only when its stored URL is empty, so the final return also
        // yields an empty string.
        switch (transactionType) {
            case PUSH_ALERT:
                inboxUrl = this.persistence.get("push_inbox_url_alert", "");
                if(inboxUrl.isEmpty()) {
                    listener.onResponseFail(failureCode);
                } else {
                    requestCode = alertTypeCode;
                    return inboxUrl + pathAndQuery;
                }
                break;
            case PUSH_AUTHENTICATION:
                inboxUrl = this.persistence.get("push_inbox_url_auth", "");
                if(inboxUrl.isEmpty()) {
                    listener.onResponseFail(failureCode);
                } else {
                    requestCode = authTypeCode;
                    return inboxUrl + pathAndQuery;
                }
                break;
            case BIOMETRICS:
                inboxUrl = this.persistence.get("push_inbox_url_bio", "");
                if(inboxUrl.isEmpty()) {
                    listener.onResponseFail(failureCode);
                } else {
                    requestCode = biometricTypeCode;
                    return inboxUrl + pathAndQuery;
                }
                break;
            // Other types report the failure code and return an empty URL.
            default:
                listener.onResponseFail(failureCode);
                return "";
        }
        return inboxUrl;
    }

    @Override
    public void loadTransactions(Account account, TransactionType transactionType, int page, TransactionInfoListener listener, TransactionApi apiCallback) {
        // Building must come first, since it sets requestCode, which the response controller is
        // given.
        String requestURL = this.buildInboxUrl(account, transactionType, page, listener);
        // The failure was already reported to the listener inside buildInboxUrl, so nothing more
        // is done here.
        if (requestURL.isEmpty()) {
            return;
        }
        // Every dependency and the caller's TransactionApi go to InboxResponseController, which
        // AsyncRequestTask executes.
        new AsyncRequestTask<>(
                new InboxResponseController(context, requestCode, account, requestURL, page, transactionType, listener, cryptoService, deviceRecognition, persistence, apiCallback))
                .execute();
    }

}
