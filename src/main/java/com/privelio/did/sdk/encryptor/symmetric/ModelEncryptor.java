/*
 * Encrypts and decrypts with a symmetric cipher whose transformation and IV string come from an
 * EncryptorModel. The IV is the UTF-8 bytes of that string, and the same IV is used for every
 * call, so encrypt and decrypt agree. encrypt returns Base64 text. decrypt first Base64-decodes
 * and decrypts with the caller's key and the IV. On any failure, decrypt retries by reading the
 * input as text through EncryptHelper, using the key given at construction and no IV.
 */
package com.privelio.did.sdk.encryptor.symmetric;

import android.util.Base64;

import com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.exceptions.DecryptionException;
import com.privelio.did.sdk.encryptor.exceptions.EncryptionException;
import com.privelio.did.sdk.encryptor.model.EncryptorModel;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

/**
 * {@link ModelEncryptor} is a class that implements the {@link SymmetricalEncryptor} interface
 * in order to define the methods to encrypt and decrypt the information using the
 * Symmetrical Ciphers.
 */
public class ModelEncryptor implements SymmetricalEncryptor {

    private Key key;
    private EncryptorModel model;

    public ModelEncryptor(EncryptorModel model, Key keyValue) {
        // The model is checked on its own first, so the getters on the next line are not called on
        // null.
        checkNotNull(model);
        checkNotNull(model.getCipherTransformation(), model.getIv(), keyValue);
        this.key = keyValue;
        this.model = model;
    }

    // Fallback decryption of hex-encoded input with the key given at construction, without IV
    private byte[] decryptFallback(byte[] stringToDecrypt) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String input = new String(stringToDecrypt);
        byte[] inputb = EncryptHelper.stringToBytes(input);
        Cipher cipher = Cipher.getInstance(model.getCipherTransformation());
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(inputb);
    }

    @Override
    public byte[] decrypt(byte[] stringToDecrypt, Key key) {
        byte[] output;
        // Null input is checked outside the try, so it throws IllegalArgumentException with no
        // fallback; a null key is not checked and instead fails inside the try, which triggers the
        // fallback with the stored key.
        checkNotNull(stringToDecrypt);
        try {
            byte[] inputb = Base64.decode(stringToDecrypt, Base64.DEFAULT);
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE, key);
            output = cipher.doFinal(inputb);
        } catch (Exception e) {
            try {
                output = decryptFallback(stringToDecrypt);
            } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e2) {
                // The reported message is from the first failure, not the fallback's.
                throw new DecryptionException(e.getMessage());
            }
        }
        return output;
    }

    @Override
    public byte[] encrypt(byte[] stringToEncrypt, Key key) {
        byte[] output;
        try {
            // Inside the try, so a null argument surfaces as EncryptionException with the
            // "Encryption error: " prefix rather than IllegalArgumentException.
            checkNotNull(stringToEncrypt, key);
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, key);
            // Base64, the form that decrypt reads first.
            output = Base64.encode(cipher.doFinal(stringToEncrypt), Base64.DEFAULT);
        } catch (Exception e) {
            throw new EncryptionException("Encryption error: " + e.getMessage());
        }
        return output;
    }

    private Cipher createCipher(int opMode, Key key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(model.getCipherTransformation());
        // The IV must match the cipher's block size, e.g. a 16-character ASCII string gives the 16
        // bytes AES needs; characters outside ASCII take more than one byte each and change the
        // length.
        byte[] ivBytes = toUtf8Bytes(model.getIv());
        cipher.init(opMode, key, new IvParameterSpec(ivBytes));
        return cipher;
    }

    private void checkNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                throw new IllegalArgumentException("Null input data");
            }
        }
    }

    private byte[] toUtf8Bytes(String value) throws UnsupportedEncodingException {
        // Every Java platform supports UTF-8, so the declared UnsupportedEncodingException does
        // not occur in practice.
        return value.getBytes("UTF-8");
    }

}
