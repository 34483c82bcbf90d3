/*
 * Implements OtpDataRepository by handing every call unchanged to an OtpDataRepositoryRemote.
 * Instances come only from the static factory because the constructor is private.
 */
package com.privelio.did.sdk.data;

import com.privelio.did.sdk.data.remote.api.DIDRequestBody;
import com.privelio.did.sdk.data.remote.api.OtpDataRepositoryRemote;

import java.net.URL;

import retrofit2.Callback;

public class OtpDataRepositoryImp
        implements OtpDataRepository {

    private final OtpDataRepositoryRemote remote;

    private OtpDataRepositoryImp(OtpDataRepositoryRemote remote) {
        this.remote = remote;
    }

    public static OtpDataRepositoryImp createOtpDataRepositoryImp(OtpDataRepositoryRemote otpDataRepositoryRemote) {
        return new OtpDataRepositoryImp(otpDataRepositoryRemote);
    }

    @Override
    public void recoverSoftOTPLifetime(final URL url,
                                       final DIDRequestBody request,
                                       final Callback callback) {
        // No checks or conversion happen here, so null arguments and the timing of the callback
        // are whatever the remote does with them.
        remote.recoverSoftOTPLifetime(url, request, callback);
    }

}
