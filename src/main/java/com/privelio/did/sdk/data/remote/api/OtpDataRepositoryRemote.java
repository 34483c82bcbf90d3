/*
 * Sends the soft OTP lifetime request over Retrofit. Each call builds a service for the given URL
 * through RetrofitApiFactory and OtpRemoteService.create, then passes the request body and
 * callback to requestConfig. The method returns nothing, so the outcome reaches the caller only
 * through the callback.
 */
package com.privelio.did.sdk.data.remote.api;

import com.privelio.did.sdk.data.OtpDataRepository;
import com.privelio.did.sdk.data.remote.retrofit.OtpRemoteService;
import com.privelio.did.sdk.data.remote.retrofit.RetrofitApiFactory;

import java.net.URL;

import retrofit2.Callback;

public class OtpDataRepositoryRemote implements OtpDataRepository {

    @Override
    public void recoverSoftOTPLifetime(final URL url,
                                       final DIDRequestBody didRequestBody,
                                       final Callback apiCallback) {
        final OtpRemoteService service =
                OtpRemoteService.create(RetrofitApiFactory.getService(url));

        service.requestConfig(didRequestBody, apiCallback);
    }

}
