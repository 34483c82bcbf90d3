/*
 * Wraps DIDRetrofitApi so callers can request the global config asynchronously: requestConfig
 * enqueues the call and relays both outcomes to the caller's raw Callback. Instances come only
 * from create.
 */
package com.privelio.did.sdk.data.remote.retrofit;

import com.privelio.did.sdk.data.remote.api.DIDRequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpRemoteService {

    private final DIDRetrofitApi api;

    private OtpRemoteService(DIDRetrofitApi service) {
        this.api = service;
    }

    public static OtpRemoteService create(DIDRetrofitApi didRetrofitApi) {
        return new OtpRemoteService(didRetrofitApi);
    }

    /**
     * enqueue returns at once. Retrofit calls onResponse for any HTTP reply, error statuses
     * included, and onFailure for network or conversion errors, so the caller's callback must
     * check the response status itself.
     */
    public void requestConfig(DIDRequestBody requestBody, final Callback callback) {
        api.getGlobalConfig(requestBody)
                .enqueue(new Callback<DIDRequestBody>() {

                    @Override
                    public void onFailure(Call<DIDRequestBody> didRequestBodyApiCall, Throwable throwable) {
                        callback.onFailure(didRequestBodyApiCall, throwable);
                    }

                    @Override
                    public void onResponse(Call<DIDRequestBody> didRequestBodyApiCall, Response<DIDRequestBody> didRequestBodyApiResponse) {
                        callback.onResponse(didRequestBodyApiCall, didRequestBodyApiResponse);
                    }

                });
    }

}
