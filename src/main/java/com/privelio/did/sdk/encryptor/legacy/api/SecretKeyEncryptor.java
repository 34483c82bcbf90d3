package com.privelio.did.sdk.encryptor.legacy.api;

/**
 * Both directions work on strings; decrypt takes what encrypt returned.
 */
public interface SecretKeyEncryptor {

    /**
     * Encrypts the secret key.
     *
     * @param secretKey Secret key.
     * @return Secret key encrypted.
     */
    String encrypt(final String secretKey);

    /**
     * Decrypt the secret key.
     *
     * @param secretKey Secret key encrypted.
     * @return Secret key.
     */
    String decrypt(final String secretKey);
}
