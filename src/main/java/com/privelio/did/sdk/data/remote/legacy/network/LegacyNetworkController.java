/*
 * Adapts LegacyHttpRequester to the NetworkController interface. post forwards the request's URL,
 * body and Accept header as a POST. Any Exception is logged as a warning and turned into
 * DataResponse.EMPTY.
 */
package com.privelio.did.sdk.data.remote.legacy.network;

import com.privelio.did.sdk.data.remote.legacy.api.DataRequest;
import com.privelio.did.sdk.data.remote.legacy.api.DataResponse;
import com.privelio.did.sdk.data.remote.legacy.api.NetworkController;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

public class LegacyNetworkController implements NetworkController {

    private final LegacyHttpRequester requester;

    public LegacyNetworkController(LegacyHttpRequester communication) {
        this.requester = communication;
    }

    @Override
    public DataResponse post(DataRequest dataRequest){
        try {
            return  this.requester.execute(dataRequest.getUrl(),
                                             dataRequest.getRequestBody(),
                                             HttpMethod.POST,
                                             dataRequest.getApiVersionAcceptHeader());
        } catch (Exception e) {
            // The logged method label is fixed, so warnings from every failed post carry the same
            // name whichever request failed.
            LogUtils.logWarningWithPriority(LegacyNetworkController.class.getCanonicalName(),
                                            "postUpdateDeviceRegister",
                                            e.getMessage(),
                                            LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
            // No Exception escapes post; callers spot a failure only by checking for
            // DataResponse.EMPTY.
            return DataResponse.EMPTY;
        }
    }
}
