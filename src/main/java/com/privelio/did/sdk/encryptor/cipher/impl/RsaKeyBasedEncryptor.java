/*
 * Turns RSA PKCS#1 v1.5 encryption into Base64 text in both directions. Each call builds a fresh
 * Cipher, so an instance holds no state and can be shared. Any failure comes out as an unchecked
 * EncryptionException or DecryptionException that carries only the cause's message.
 */
package com.privelio.did.sdk.encryptor.cipher.impl;

import android.util.Base64;

import com.privelio.did.sdk.encryptor.encryption.api.KeyBasedEncryptor;
import com.privelio.did.sdk.encryptor.exceptions.DecryptionException;
import com.privelio.did.sdk.encryptor.exceptions.EncryptionException;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding, for the keystore key pair used before API 23: encrypt with the public key,
 * decrypt with the private key. The ciphertext travels as Base64.
 */
public class RsaKeyBasedEncryptor implements KeyBasedEncryptor {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    @Override
    public byte[] encrypt(byte[] value, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP keeps the Base64 on one line, and the DEFAULT flag used in decrypt still
            // reads it back.
            return Base64.encodeToString(cipher.doFinal(value), Base64.NO_WRAP).getBytes();
        } catch (Exception e) {
            throw new EncryptionException(e.getMessage());
        }
    }

    @Override
    public byte[] decrypt(byte[] value, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The input is Base64-decoded before the cipher sees it. A wrong key or bad padding
            // throws here.
            return cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
        } catch (Exception e) {
            throw new DecryptionException(e.getMessage());
        }
    }
}
