/*
 * Single-method callback that receives a push transaction server response as a String.
 */
package net.teldalix.did.push_auth.transaction.listener;

public interface PushTransactionServerResponseListener {
    void onPushTransactionServerResponse(String response);
}
