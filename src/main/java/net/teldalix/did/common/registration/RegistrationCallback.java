/*
 * Receives a registration outcome: an error code, or on success the key pair, timestamp, URL,
 * server reply and method.
 */
package net.teldalix.did.common.registration;

import com.privelio.did.sdk.encryptor.model.AccountPairKey;

import net.teldalix.did.common.registration.payload.response.RegisterDeviceResponse;

interface RegistrationCallback {

    void onError(int code);

    void onSuccess(AccountPairKey pair, long timestamp, String url, RegisterDeviceResponse response, int method);
}
