/*
 * Parses the QR text as JSON into OfflineQrCodeModel with Gson. It returns the challenge field, or
 * null when the JSON is malformed, the input is empty, or the field is absent.
 */
package com.privelio.did.sdk.offline.parser;

import com.privelio.did.sdk.offline.model.OfflineQrCodeModel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class QrChallengeParser implements ChallengeParser {

    @Override
    public String parse(String qrCode) {
        OfflineQrCodeModel model;
        try {
            model = new Gson().fromJson(qrCode, OfflineQrCodeModel.class);
        } catch (JsonParseException e) {
            return null;
        }
        return model == null ? null : model.getChallenge();
    }
}
