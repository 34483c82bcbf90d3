package com.selrelix.didm_auth.push_auth.transaction.listener;

@Deprecated(since = "9.2.0", forRemoval = true)
public interface PushTransactionServerResponseListener {
    void onPushTransactionServerResponse(String response);
}
