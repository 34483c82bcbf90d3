/*
 * RequestCallback for the SDK version check. In the background it fetches JSON from the given url
 * through TransactionApi. On the main thread it passes that reply, with the stored InitParams, to
 * CommonAPIImpl.onSdkVersionResponse.
 */
package net.teldalix.did.common.factory;

import android.content.Context;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.CommonAPIImpl;
import net.teldalix.did.common.model.contract.InitParams;
import net.teldalix.did.common.async.RequestCallback;

public class DeviceInitRequest implements RequestCallback<String> {


    private final TransactionApi serverApi;
    private InitParams initParams;
    private String url;
    private final CommonAPIImpl responseHandler;

    /**
     * Nothing here checks for null, so a null serverApi or responseHandler fails only when the
     * task runs.
     */
    public DeviceInitRequest(Context context, String url, InitParams initParams,
                             CommonAPIImpl responseHandler, TransactionApi serverApi) {
        this.serverApi = serverApi;
        this.initParams = initParams;
        this.url = url;
        this.responseHandler = responseHandler;
    }

    @Override
    public String connectionRequest() {
        // The raw string, including any null that fetchJson returns, goes unchanged to
        // validateServerResponse.
        return serverApi.fetchJson(url);
    }

    @Override
    public void validateServerResponse(String initParamsResponse) {
        // initParams is the value captured at construction, so the handler can match the reply to
        // the request that caused it.
        responseHandler.onSdkVersionResponse(initParams, initParamsResponse);
    }
}
