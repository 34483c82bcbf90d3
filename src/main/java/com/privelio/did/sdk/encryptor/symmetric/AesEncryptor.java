/*
 * Encrypts and decrypts with the "AES" cipher. encrypt writes the ciphertext as text through
 * ShaUtils, and decrypt turns text back into bytes with EncryptHelper.stringToBytes before
 * decrypting. The key given at construction is kept as a second chance: when decryption with the
 * caller's key fails, it is retried with the stored key.
 */
package com.privelio.did.sdk.encryptor.symmetric;

import com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.exceptions.DecryptionException;
import com.privelio.did.sdk.encryptor.exceptions.EncryptionException;
import com.privelio.did.sdk.encryptor.utils.ShaUtils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * {@link AesEncryptor} is a class that implements the {@link SymmetricalEncryptor} interface
 * in order to define a class to encrypt and decrypt the information using the
 * Symmetrical Ciphers.
 */
public class AesEncryptor implements SymmetricalEncryptor {

    /**
     * Stored key used only by decryptFallback, never by encrypt.
     */
    private Key key;

    // Retries the decryption with the key given at construction
    private byte[] decryptFallback(byte[] stringToDecrypt) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String input = new String(stringToDecrypt);
        byte[] inputb = EncryptHelper.stringToBytes(input);
        // Same transformation and input conversion as decrypt, so only the key differs; exceptions
        // propagate to decrypt, which wraps them.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(inputb);
    }

    public AesEncryptor(Key secretKeySpec) {
        this.key = secretKeySpec;
    }

    @Override
    public byte[] decrypt(byte[] stringToDecrypt, Key key) {
        byte[] output;
        try {
            // The IllegalArgumentException thrown for null input is not caught below, so it
            // escapes without trying the fallback.
            checkInput(stringToDecrypt, key);
            String input = new String(stringToDecrypt);
            byte[] inputb = EncryptHelper.stringToBytes(input);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            output = cipher.doFinal(inputb);

        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
            try {
                output = decryptFallback(stringToDecrypt);
            } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e2) {
                // When both keys fail, only the fallback's message is reported, and the first
                // failure is dropped.
                throw new DecryptionException(e2.getMessage());
            }
        }

        return output;
    }

    @Override
    public byte[] encrypt(byte[] stringToEncrypt, Key key) {

        byte[] output;
        try {
            checkInput(stringToEncrypt, key);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] cipherText = cipher.doFinal(stringToEncrypt);
            // The result is text, which decrypt expects to convert back with
            // EncryptHelper.stringToBytes.
            String valueEncrypted = ShaUtils.byteArrayToHexadecimalString(cipherText);
            output = valueEncrypted.getBytes();
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
            throw new EncryptionException(e.getMessage());
        }
        return output;
    }

    void checkInput(byte[] stringToEncrypt, Key key) {
        if (stringToEncrypt == null) {
            throw new IllegalArgumentException("Null input data");
        }
        if (key == null) {
            throw new IllegalArgumentException();
        }
    }
}
