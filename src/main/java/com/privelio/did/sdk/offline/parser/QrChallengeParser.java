package com.privelio.did.sdk.offline.parser;

import com.privelio.did.sdk.offline.model.OfflineQrCodeModel;

import d.a.c.e_2;

public class QrChallengeParser implements ChallengeParser {

    @Override
    public String parse(String qrCode) {
        // Only the challenge of the resulting OfflineQrCodeModel is returned, and other payload
        // fields are ignored.
        return new e_2().a(qrCode, OfflineQrCodeModel.class).getChallenge();
    }
}
