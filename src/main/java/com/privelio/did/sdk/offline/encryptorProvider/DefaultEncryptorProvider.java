/*
 * Creates a new symmetric encryptor on each call through EncryptorFactory, using the fixed
 * EncryptorSettings model and the key the caller passes in.
 */
package com.privelio.did.sdk.offline.encryptorProvider;

import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.legacy.api.EncryptorFactory;

import java.security.Key;

public class DefaultEncryptorProvider implements EncryptorProvider {
    @Override
    public SymmetricalEncryptor providesSymmetricalEncryptor(Key key) {
        return EncryptorFactory.getSymmetricEncryptor(EncryptorSettings.getEncryptorModel(), key);
    }
}
