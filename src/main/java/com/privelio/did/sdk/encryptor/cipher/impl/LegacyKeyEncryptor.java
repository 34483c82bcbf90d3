package com.privelio.did.sdk.encryptor.cipher.impl;

import com.privelio.did.sdk.encryptor.encryption.api.KeyBasedEncryptor;
import com.privelio.did.sdk.encryptor.keystore.KeyProvider2;
import com.privelio.did.sdk.encryptor.legacy.api.SecretKeyEncryptor;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts the stored device secrets (UUID and legacy fingerprints) under the device key of the
 * key provider: the public or secret key to encrypt, the private or secret key to decrypt.
 */
public class LegacyKeyEncryptor implements SecretKeyEncryptor {

    private final KeyProvider2 keyProvider;
    private final KeyBasedEncryptor encryptor;

    public LegacyKeyEncryptor(KeyProvider2 keyProvider, KeyBasedEncryptor encryptor) {
        this.keyProvider = keyProvider;
        this.encryptor = encryptor;
    }

    @Override
    public String encrypt(final String secretKey) {
        byte[] encrypted = encryptor.encrypt(secretKey.getBytes(StandardCharsets.UTF_8), keyProvider.getOrCreateKey(false));
        return new String(encrypted, StandardCharsets.UTF_8);
    }

    @Override
    public String decrypt(final String secretKey) {
        byte[] decrypted = encryptor.decrypt(secretKey.getBytes(StandardCharsets.UTF_8), keyProvider.getOrCreateKey(true));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
