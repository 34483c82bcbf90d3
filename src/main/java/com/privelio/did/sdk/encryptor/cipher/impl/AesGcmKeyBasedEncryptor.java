package com.privelio.did.sdk.encryptor.cipher.impl;

import android.util.Base64;

import com.privelio.did.sdk.encryptor.encryption.api.KeyBasedEncryptor;
import com.privelio.did.sdk.encryptor.exceptions.DecryptionException;
import com.privelio.did.sdk.encryptor.exceptions.EncryptionException;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES/GCM/NoPadding under the given key. Output is Base64 of the 12-byte IV the cipher chose,
 * followed by the ciphertext and its 128-bit tag.
 */
public class AesGcmKeyBasedEncryptor implements KeyBasedEncryptor {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    @Override
    public byte[] encrypt(byte[] value, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] cipherText = cipher.doFinal(value);
            byte[] output = new byte[IV_LENGTH + cipherText.length];
            System.arraycopy(cipher.getIV(), 0, output, 0, IV_LENGTH);
            System.arraycopy(cipherText, 0, output, IV_LENGTH, cipherText.length);
            return Base64.encodeToString(output, Base64.NO_WRAP).getBytes();
        } catch (Exception e) {
            throw new EncryptionException(e.getMessage());
        }
    }

    @Override
    public byte[] decrypt(byte[] value, Key key) {
        try {
            byte[] input = Base64.decode(value, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, input, 0, IV_LENGTH));
            return cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
        } catch (Exception e) {
            throw new DecryptionException(e.getMessage());
        }
    }
}
