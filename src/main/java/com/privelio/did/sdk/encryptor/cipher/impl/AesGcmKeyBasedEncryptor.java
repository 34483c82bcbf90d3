/*
 * Encrypts and decrypts byte arrays with AES in GCM mode under a caller-supplied key, using a
 * Base64 text framing. Encryption lets the cipher pick a fresh IV and stores it in front of the
 * ciphertext. Decryption reads that IV back from the first 12 bytes, so only output of encrypt can
 * be decrypted.
 */
package com.privelio.did.sdk.encryptor.cipher.impl;

import android.util.Base64;
import android.util.Log;

import com.privelio.did.sdk.encryptor.encryption.api.KeyBasedEncryptor;
import com.privelio.did.sdk.encryptor.exceptions.DecryptionException;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public final class AesGcmKeyBasedEncryptor implements KeyBasedEncryptor {
    // Output is Base64(12-byte IV followed by ciphertext and tag)
    @Override
    public final byte[] encrypt(byte[] array, Key key) throws DecryptionException {
        try {
            final Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            instance.init(Cipher.ENCRYPT_MODE, key);
            final byte[] doFinal = instance.doFinal(array);
            final byte[] iv = instance.getIV();
            // Sized as 12 IV bytes plus ciphertext (as long as the plaintext) plus the 16-byte tag
            // that doFinal appends; a 5-byte input gives 33 bytes before Base64.
            final byte[] output = new byte[array.length + 28];
            System.arraycopy(iv, 0, output, 0, 12);
            System.arraycopy(doFinal, 0, output, 12, doFinal.length);
            // Base64 flag 0 here must match the flag used by decrypt.
            return Base64.encodeToString(output, 0).getBytes();
        } catch (Exception ex) {
            Log.e(AesGcmKeyBasedEncryptor.class.getCanonicalName(), "encrypt exception", ex);
            // Any failure, in either direction, is logged and rethrown as DecryptionException
            // carrying only the cause's message.
            throw new DecryptionException(ex.getMessage());
        }
    }

    @Override
    public final byte[] decrypt(byte[] array, Key key) throws DecryptionException {
        try {
            final byte[] decode = Base64.decode(array, 0);
            final Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit tag and the leading 12 bytes as IV mirror the layout that encrypt writes.
            instance.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, decode, 0, 12));
            // doFinal checks the tag, so altered data or a wrong key throws instead of returning
            // bytes.
            return instance.doFinal(decode, 12, decode.length - 12);
        } catch (Exception ex) {
            Log.e(AesGcmKeyBasedEncryptor.class.getCanonicalName(), "decrypt exception", ex);
            throw new DecryptionException(ex.getMessage());
        }
    }
}
