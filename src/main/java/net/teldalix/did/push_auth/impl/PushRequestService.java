/*
 * Contract for converting TransactionInfo to and from JSONObject and for sending signed push-alert
 * and push-transaction responses to a server URL for an account identified by UUID and
 * registration date.
 */
package net.teldalix.did.push_auth.impl;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.push_auth.alert.status.PushAlertStatus;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionServerResponseListener;

import org.json.JSONObject;

public interface PushRequestService {
    JSONObject didTransactionInfoToJSONObject(TransactionInfo didTransactionInfo);

    TransactionInfo jsonObjectToDIDtransactionInfo(JSONObject jsonObject);

    void sendPushAlert(String messageId, PushAlertStatus status, String serverUrl, String didPublicKey, String accountUUID, long accountRegistrationDate);

    /**
     * Only the transaction send takes a response listener and an alerts flag; sendPushAlert has no
     * result callback.
     */
    void sendPushTransaction(String transactionId, boolean authorized, String serverUrl, boolean showTransactionResponseAlerts, String didPublicKey, String accountUUID, long accountRegistrationDate, PushTransactionServerResponseListener pushTransactionServerResponseListener);
}
