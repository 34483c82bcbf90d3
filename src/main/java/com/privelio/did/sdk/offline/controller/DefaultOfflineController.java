/*
 * Turns scanned QR text into an offline token string. The parser pulls the challenge out of the QR
 * text, the key provider derives a key, the encryptor decrypts the challenge bytes with that key,
 * and the plain text goes to the listener. Each failure is mapped to an error code from
 * OfflineErrors and sent through onError. The constructor accepts nulls, so dependencies are only
 * checked when getTokenValue runs.
 */
package com.privelio.did.sdk.offline.controller;

import static com.privelio.did.sdk.offline.errors.OfflineErrors.ERROR_ENCRYPTION_ERROR;
import static com.privelio.did.sdk.offline.errors.OfflineErrors.ERROR_INVALID_PARAMETERS;
import static com.privelio.did.sdk.offline.errors.OfflineErrors.ERROR_INVALID_QR_CODE;
import static com.privelio.did.sdk.offline.errors.OfflineErrors.ERROR_UNKNOWN_ERROR;

import android.text.TextUtils;

import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.offline.key.KeyProvider;
import com.privelio.did.sdk.offline.listener.OfflineAuthListener;
import com.privelio.did.sdk.offline.parser.ChallengeParser;

import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;

public class DefaultOfflineController implements OfflineController {

    private SymmetricalEncryptor encryptor;
    private ChallengeParser parser;
    private KeyProvider keyProvider;

    public DefaultOfflineController(SymmetricalEncryptor encryptor, ChallengeParser parser, KeyProvider keyProvider) {
        this.encryptor = encryptor;
        this.parser = parser;
        this.keyProvider = keyProvider;
    }

    @Override
    public void getTokenValue(String qrCode, OfflineAuthListener listener) {
        // With no listener there is nowhere to report a result, so the call returns silently
        // without parsing or throwing.
        if(listener == null) {
            return;
        }

        // Any missing dependency and a null or empty qrCode all give the same invalid-parameters
        // error.
        if(parser == null || keyProvider == null
                || encryptor == null || TextUtils.isEmpty(qrCode)) {
            listener.onError(ERROR_INVALID_PARAMETERS.getCode(), ERROR_INVALID_PARAMETERS.getMessage());
            return;
        }

        try {
            String challenge = parser.parse(qrCode);
            // With QrChallengeParser, malformed JSON and a missing challenge field both come back
            // as null, so both end up here as an invalid QR code.
            if(TextUtils.isEmpty(challenge)) {
                listener.onError(ERROR_INVALID_QR_CODE.getCode(), ERROR_INVALID_QR_CODE.getMessage());
                return;
            }

            // The key is derived again on every call. Both the challenge-to-bytes step and the
            // decoding of the result use the platform default charset.
            byte[] combineResult = encryptor.decrypt(challenge.getBytes(), keyProvider.generateKey());
            listener.onSuccess(new String(combineResult, Charset.defaultCharset()));
        } catch (JsonSyntaxException e) {
            listener.onError(ERROR_INVALID_QR_CODE.getCode(), ERROR_INVALID_QR_CODE.getMessage());
        } catch (NumberFormatException e) {
            listener.onError(ERROR_ENCRYPTION_ERROR.getCode(), ERROR_ENCRYPTION_ERROR.getMessage());
        } catch (Exception e) {
            listener.onError(ERROR_UNKNOWN_ERROR.getCode(), ERROR_UNKNOWN_ERROR.getMessage());
        }
    }
}
