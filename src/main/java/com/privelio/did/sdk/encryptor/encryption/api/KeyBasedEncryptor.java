package com.privelio.did.sdk.encryptor.encryption.api;

import java.security.Key;

/**
 * Shared contract for the symmetric and asymmetric encryptors. The value comes first and the key
 * second.
 */
public interface KeyBasedEncryptor {

    /**
     * Get a encrypted text.
     * @param key Key instance.
     * @param value Value to encrypt
     * @return Encrypted byte array.
     */
    byte[] encrypt(byte[] value, Key key);

    /**
     * Get decrypted text.
     * @param key Key instance.
     * @param value Value to decrypt
     * @return Decrypted byte array.
     */
    byte[] decrypt(byte[] value, Key key);
}
