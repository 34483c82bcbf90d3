/*
 * Declares the push service operations that the API implementation relies on: parsing a JSON
 * payload into a TransactionInfo, showing alerts and transactions, keeping the open, received and
 * action listeners, and sending responses. The API implementation uses only the listener setters,
 * approveTransaction for push alerts and the additional-info setter; confirm and decline of push
 * authentication go through the transaction handler instead.
 */
package com.selrelix.didm_auth.push_auth;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.push_auth.alert.listener.PushAlertOpenListener;
import com.selrelix.didm_auth.push_auth.alert.listener.PushAlertReceivedListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionActionListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionOpenListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionReceivedListener;

import java.util.Map;

import org.json.JSONObject;

import x.TransactionResponse;

/**
 * The getters return what the matching setters stored, which is how listeners passed through the
 * API implementation are later reached.
 */
public interface PushAuthenticationService {
    /**
     * Turns a received JSON payload into the TransactionInfo that the API's approve, confirm and
     * decline methods later validate by type.
     */
    TransactionInfo parseTransactionInfo(JSONObject jsonObject);

    void showPushAlert(TransactionInfo pushAlertTransactionInfo);

    void setPushAlertOpenListener(PushAlertOpenListener listener);

    void setPushAlertReceivedListener(PushAlertReceivedListener pushAlertReceivedListener);

    PushAlertOpenListener getPushAlertOpenListener();

    void showPushTransaction(TransactionInfo pushTransactionInfo);

    void setPushTransactionOpenListener(PushTransactionOpenListener listener);

    PushTransactionOpenListener getPushTransactionOpenListener();

    void setPushTransactionReceivedListener(PushTransactionReceivedListener pushTransactionReceivedListener);

    PushTransactionActionListener getPushTransactionActionListener();

    void setPushTransactionActionListener(PushTransactionActionListener pushTransactionActionListener);

    /**
     * Called by the API implementation for push alerts with APPROVED and the alert's response URL.
     */
    void approveTransaction(String transactionId, TransactionResponse response, String urlToResponse);

    /**
     * Takes both the id and the full TransactionInfo plus an sdkBuildNumber, unlike
     * approveTransaction, which takes only the id and URL.
     */
    void confirmTransaction(String transactionId, TransactionInfo pushTransactionInfo, int sdkBuildNumber);

    void sendTransactionResponse(String transactionId, TransactionInfo pushTransactionInfo, int sdkBuildNumber);

    JSONObject transactionToJson(TransactionInfo pushTransactionInfo);

    /**
     * Receives the raw Map passed in through the API unchanged.
     */
    void setPushAuthenticationResponseAdditionalInfo(Map additionalInfo);
}
