/*
 * Retrofit interface for the global config endpoint: sends a DIDRequestBody as the POST body with
 * a fixed v7.1 Accept header and expects a DIDRequestBody back.
 */
package com.privelio.did.sdk.data.remote.retrofit;

import com.privelio.did.sdk.data.remote.api.DIDRequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DIDRetrofitApi {

    @Headers(value = {"Accept: application/vnd.detectid.v7.1+json"})
    @POST("/detect/public/rest/mobile/global/config")
    Call<DIDRequestBody> getGlobalConfig(@Body DIDRequestBody request);

}
