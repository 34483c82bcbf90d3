package com.privelio.did.sdk.encryptor.keystore;

import java.security.Key;

/**
 * Gives the device key that protects the locally stored secrets (the UUID fingerprint).
 */
public interface KeyProvider2 {

    /**
     * Returns the key, creating it on first use. For a key pair, isPrivate picks the private key
     * (to decrypt) or the public key (to encrypt); a secret key is returned for both.
     */
    Key getOrCreateKey(boolean isPrivate);
}
