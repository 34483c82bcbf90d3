/*
 * Declares one operation that takes a URL, a request body and a callback to recover the soft OTP
 * lifetime.
 */
package com.privelio.did.sdk.data;

import com.privelio.did.sdk.data.remote.api.DIDRequestBody;

import java.net.URL;

import retrofit2.Callback;

public interface OtpDataRepository {
    void recoverSoftOTPLifetime(URL url, DIDRequestBody request, Callback callback);
}
