/*
 * Validates registration arguments, wraps them in an asynchronous request task, and decodes the
 * server's reply. startRequest checks the URL, keys and listener before creating a
 * RegistrationRequestTask inside an AsyncRequestTask, whose callbacks go to the listener.
 * parseRegisterResponse derives a decryption key from the URL, decrypts the reply data, falls back
 * to the raw text, and deserializes the result with Gson.
 */
package net.teldalix.did.common.registration;

import android.text.TextUtils;

import com.privelio.did.sdk.data.remote.legacy.api.DataRequest;
import com.privelio.did.sdk.data.remote.legacy.api.DataResponse;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;

import com.google.gson.Gson;

import java.util.Date;

import net.teldalix.did.common.registration.payload.response.RegisterDeviceResponse;
import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.crypto.CryptoService;

public class DeviceRegistrationRequest {

    // Falls back to the raw response when it cannot be decrypted
    private String resolveOrDefault(String encryptedResponse, String payloadKey, CryptoService cryptoService) {
        String decryptedResponse = cryptoService.decryptWithKeyString(encryptedResponse, payloadKey);
        return decryptedResponse != null ? decryptedResponse : encryptedResponse;
    }

    /**
     * Checks in a fixed order, each failure throwing IllegalArgumentException: first an empty URL,
     * then a missing key pair or either missing key, then a null listener.
     */
    private void validateArguments(String url, AccountPairKey keyPair, RegistrationServerApi listener) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Null or empty URL");
        }
        if (keyPair == null || keyPair.pblKey == null || keyPair.prvKey == null) {
            throw new IllegalArgumentException("Null keys");
        } else if (listener == null) {
            throw new IllegalArgumentException("Null listener");
        }
    }

    private String extractPayload(String url, String regDeviceKeyPrefix, CryptoService cryptoService) {
        String payloadKey = null;

        if (url.contains(regDeviceKeyPrefix)) {
            payloadKey = url.substring(url.indexOf(regDeviceKeyPrefix) + regDeviceKeyPrefix.length());
            payloadKey = cryptoService.hashMd5(payloadKey);
        }

        return payloadKey;
    }

    private AsyncRequestTask<DataResponse> createRequestTask(long l, String url, AccountPairKey keyPair, RegistrationServerApi listener, int i) {
        return new AsyncRequestTask<>(
                new RegistrationRequestTask(this, listener, url, keyPair, l, i));
    }

    /**
     * Current epoch time in milliseconds.
     */
    long now() {
        return new Date().getTime();
    }

    RegisterDeviceResponse parseRegisterResponse(DataResponse response, String url, String regDeviceKeyPrefix, CryptoService cryptoService, Gson serializer) {
        String payloadKey = extractPayload(url, regDeviceKeyPrefix, cryptoService);
        String data = response.getData();
        String jsonData = resolveOrDefault(data, payloadKey, cryptoService);
        return deserializeResponse(jsonData, serializer);
    }

    RegisterDeviceResponse deserializeResponse(String decryptedResponse, Gson serializer) {
        return serializer.fromJson(decryptedResponse, RegisterDeviceResponse.class);
    }

    DataRequest buildDataRequest(String url, String deviceRequestPayload) {
        return new DataRequest(url, deviceRequestPayload, "application/vnd.detectid.v7+json");
    }

    /**
     * Argument checks run here on the caller, before any task exists, so bad input throws at once
     * rather than inside the task.
     */
    AsyncRequestTask<DataResponse> startRequest(long l, String url, AccountPairKey keyPair, RegistrationServerApi listener, int i) {
        validateArguments(url, keyPair, listener);
        return createRequestTask(l, url, keyPair, listener, i);
    }
}
