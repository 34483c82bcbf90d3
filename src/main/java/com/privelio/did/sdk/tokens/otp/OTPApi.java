package com.privelio.did.sdk.tokens.otp;

import com.google.gson.Gson;
import com.privelio.did.sdk.data.remote.api.DIDRequestBody;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper;
import com.privelio.did.sdk.tokens.otp.boundaries.DataBoundary;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.Key;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

/**
 * Asks the account's server for its global configuration (the OTP time step and the challenge OTP
 * settings). The request is the account parameters in the business envelope: "m" the JSON under a
 * new session key (AES, hex), "s" its signature with the device private key, "k" the session key
 * under the server public key. The answer goes to the boundary's callback.
 */
public class OTPApi {

    private final DataBoundary boundary;

    private OTPApi(DataBoundary boundary) {
        this.boundary = boundary;
    }

    public static OTPApi createInstance(DataBoundary boundary) {
        return new OTPApi(boundary);
    }

    public void updateTokenLifetime(AccountParameters accountParameters) {
        String clientId = accountParameters.getClientId();
        String deviceKey = boundary.getDeviceRecognition().getDeviceFingerprintKey();
        Key storageKey = EncryptHelper.getAesKeyFromString(deviceKey);
        RSAPrivateKey privateKey = boundary.getRsaKeysManager()
                .readRSAPrivateKeyFromFile(clientId, "DevicePrivateKeyFileName", storageKey);
        RSAPublicKey serverKey = boundary.getRsaKeysManager()
                .readRSAPublicKeyFromFile(clientId, "DIDPublicKeyFileName", storageKey);

        String message = new Gson().toJson(accountParameters);
        String sessionKey = EncryptHelper.generateRandomAESkeyHash(deviceKey);
        DIDRequestBody body = new DIDRequestBody();
        body.setMessage(new String(boundary.getSymmetricalEncryptor()
                .encrypt(message.getBytes(), EncryptHelper.getAesKeyFromString(sessionKey))));
        body.setSignature(new String(boundary.getRsaSigner().rsaSigning(message.getBytes(), privateKey)));
        body.setKey(new String(boundary.getAsymmetricalEncryptor().encrypt(sessionKey.getBytes(), serverKey)));

        try {
            boundary.getRepository().recoverSoftOTPLifetime(
                    new URL(accountParameters.getAccountUrl()), body, boundary.getCallback());
        } catch (MalformedURLException e) {
            throw new OtpException(e.getMessage());
        }
    }
}
