/*
 * Hides how a symmetric encryptor is built for a given key, so another implementation can be
 * swapped in.
 */
package com.privelio.did.sdk.offline.encryptorProvider;

import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;

import java.security.Key;

public interface EncryptorProvider {
    SymmetricalEncryptor providesSymmetricalEncryptor(Key key);
}
