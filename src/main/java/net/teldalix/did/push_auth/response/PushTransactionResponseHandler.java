/*
 * Sends a push-transaction payload as a JSON POST through TransactionApi and reacts to the reply
 * as a RequestCallback: connectionRequest performs the POST and validateServerResponse classifies
 * the reply. An empty reply and an unparseable reply are both treated as a service error. A parsed
 * reply has its response code mapped to a message text read from persistence. Alerts go through
 * the MessageDisplay and are gated by the persisted showTransactionResponseAlerts flag, except
 * when parsing fails. The optional listener receives the response code only while it is non-null
 * and enabled.
 */
package net.teldalix.did.push_auth.response;

import android.text.TextUtils;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import com.google.gson.Gson;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.async.RequestCallback;
import net.teldalix.did.common.transaction.TransactionResponse;
import net.teldalix.did.firebase_service.payload.BusinessResponse;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionServerResponseListener;
import net.teldalix.did.store.MessageDisplay;

public class PushTransactionResponseHandler implements RequestCallback<String> {
    private final Persistence persistence;
    private final MessageDisplay alertDisplayer;
    private String requestPayload;
    private final TransactionApi api;
    private String requestUrl;
    private boolean listenerEnabled;
    private PushTransactionServerResponseListener listener;

    public PushTransactionResponseHandler(String requestPayload, String serverConfig, PushTransactionServerResponseListener listener, boolean listenerEnabled, Persistence persistence, TransactionApi requestSender, MessageDisplay alertDisplayer){
        this.api = requestSender;
        this.listener = listener;
        this.listenerEnabled = listenerEnabled;
        this.requestUrl = serverConfig;
        this.requestPayload = requestPayload;
        this.persistence = persistence;
        this.alertDisplayer = alertDisplayer;
    }

    /**
     * Both a non-null listener and the enabled flag are required. Otherwise the code is dropped
     * silently, with nothing logged.
     */
    private void notifyListener(String serverResponseCode) {
        if (this.listener != null && this.listenerEnabled)
            listener.onPushTransactionServerResponse(serverResponseCode);
    }

    private void parseResponse(String serverResponse){
        try {
            // Any failure here goes to the catch block, for example malformed JSON, or JSON
            // without a response object, where reading businessResponse.response throws.
            BusinessResponse businessResponse = new Gson().fromJson(serverResponse, BusinessResponse.class);
            String responseCode = businessResponse.response.responseCodeType;
            // The alert follows the showTransactionResponseAlerts setting, which defaults to true.
            // An unknown code maps to a null message, which showAlert skips, but the listener
            // still gets the raw code.
            showAlert(getResponseMessageKey(responseCode), persistence.get("showTransactionResponseAlerts", true));
            notifyListener(responseCode);
        } catch (Exception e) {
            // On a parse failure the raw server text itself is shown, ignoring the alert setting,
            // and the listener is told SERVICE_ERROR.
            showAlert(serverResponse, true);
            notifyListener(TransactionResponse.SERVICE_ERROR.getValue());
            LogUtils.logWarningWithPriority(PushTransactionResponseHandler.class.getSimpleName(), "validateServerResponse", e.getMessage(), LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }
    }

    private void handleNullResponse() {
        LogUtils.logWarningWithPriority(PushTransactionResponseHandler.class.getSimpleName(), "processNullResponse", "null or empty serverResponse", LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        // An empty reply shows the same stored text that getResponseMessageKey uses for
        // SERVICE_ERROR, or the bracketed placeholder when nothing is stored, and it obeys the
        // alert setting.
        showAlert(persistence.get("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_99", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_99>"), persistence.get("showTransactionResponseAlerts", true));
        notifyListener(TransactionResponse.SERVICE_ERROR.getValue());
    }

    /**
     * Either a null message or a disabled flag suppresses the alert, which is how unknown response
     * codes end up showing nothing.
     */
    private void showAlert(String message, boolean showAlerts) {
        if(message == null || !showAlerts){
            return;
        }
        alertDisplayer.show(message);
    }

    // Maps a server response code to its stored message; null for unknown codes
    private String getResponseMessageKey(String responseCode) {
        // Each known code reads its text from persistence and falls back to a bracketed
        // placeholder when nothing is stored. For example, EXPIRED_TRANSACTION returns the value
        // stored under PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1012.
        if(TransactionResponse.PARAMETER_MISSING.getValue().equals(responseCode)){
            return persistence.get("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_98", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_98>");
        } else if(TransactionResponse.SERVICE_ERROR.getValue().equals(responseCode)){
            return persistence.get("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_99", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_99>");
        } else if(TransactionResponse.EXPIRED_TRANSACTION.getValue().equals(responseCode)){
            return persistence.get("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1012", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1012>");
        } else if(TransactionResponse.TRANSACTION_NOT_AVAILABLE.getValue().equals(responseCode)){
            return persistence.get("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1002", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1002>");
        } else if(TransactionResponse.AUTH_FACTOR_NOT_ENABLED.getValue().equals(responseCode)){
            return persistence.get("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1001", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1001>");
        } else if(TransactionResponse.CLIENT_BLOCKED_BY_ADMIN.getValue().equals(responseCode)){
            return persistence.get("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1021", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1021>");
        } else if(TransactionResponse.CLIENT_BLOCKED_BY_SYS.getValue().equals(responseCode)){
            return persistence.get("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1022", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1022>");
        } else if(TransactionResponse.SUCCESS_TRANSACTION.getValue().equals(responseCode)){
            return persistence.get("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1020", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1020>");
        }else{
            return null;
        }
    }

    @Override
    public String connectionRequest() {
        // Posts the stored JSON payload to the configured URL and returns whatever reply string
        // TransactionApi gives back.
        return api.postJson(requestUrl, requestPayload);
    }

    @Override
    public void validateServerResponse(String serverResponse) {
        // TextUtils.isEmpty treats null and "" alike, sending both to the service-error path so
        // that Gson never sees them.
        if (TextUtils.isEmpty(serverResponse))
            handleNullResponse();
        else parseResponse(serverResponse);
    }
}
