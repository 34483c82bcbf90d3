/*
 * Wraps a single JSON POST as a RequestCallback. connectionRequest sends the payload to the
 * endpoint through TransactionApi, and validateServerResponse only logs a low-priority warning
 * when the reply is null or empty.
 */
package net.teldalix.did.push_auth.response;

import android.text.TextUtils;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.async.RequestCallback;

public class SimpleServerRequest implements RequestCallback<String>{
    private String requestPayload;
    private String endpoint;
    private final TransactionApi requestSender;

    public SimpleServerRequest(String payload, String endpoint, TransactionApi requestSender) {
        this.requestSender = requestSender;
        this.requestPayload = payload;
        this.endpoint = endpoint;
    }

    @Override
    public String connectionRequest() {
        return requestSender.postJson(endpoint, requestPayload);
    }

    @Override
    public void validateServerResponse(String serverResponse) {
        // A non-empty reply is neither parsed nor checked, so any error reported in the body goes
        // unnoticed here.
        if(TextUtils.isEmpty(serverResponse)){
            LogUtils.logWarningWithPriority(SimpleServerRequest.class.getSimpleName(), "validateServerResponse", "null or empty serverResponse", LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }
    }
}
