/*
 * Lets callers outside this package build a TokensController, whose constructor is
 * package-private. Each call returns a new controller over the persistence, encryptor and device
 * recognition passed in.
 */
package com.privelio.did.sdk.tokens.tokens.api;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;

public class TokensFactory {

    private TokensFactory() {
    }

    public static TokensController getNewTokensInstance(Persistence persistence,
                                                       SymmetricalEncryptor encryptor,
                                                       DeviceRecognition deviceRecognition) {
        return new TokensController(persistence, encryptor, deviceRecognition);
    }
}
