/*
 * Encrypts and decrypts bytes with AES-GCM, using a key supplied as a hex string. encrypt derives
 * the key, draws a random 12-byte IV, encrypts the data, and returns the hex text of the IV
 * followed by the ciphertext, as bytes. decrypt reverses this: it hex-decodes the input, takes the
 * first 12 bytes as the IV and decrypts the rest. The key is parsed again from hex on every call,
 * and caught crypto exceptions are rethrown as EncryptionException or DecryptionException with the
 * original message.
 */
package crypto;

import com.privelio.did.sdk.encryptor.exceptions.DecryptionException;
import com.privelio.did.sdk.encryptor.exceptions.EncryptionException;
import com.privelio.did.sdk.encryptor.utils.ShaUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcmEncryptor implements Encryptor {

    /**
     * Hex string with two characters per key byte, so 32, 48 or 64 characters give an AES-128,
     * AES-192 or AES-256 key.
     */
    private final String key;

    public AesGcmEncryptor(String key) {
        this.key = key;
    }

    @Override
    public byte[] encrypt(byte[] data) {
        try {
            // Null or empty input throws IllegalArgumentException, which is not among the caught
            // types and so reaches the caller unwrapped.
            requireData(data);

            Key key = deriveKey(this.key);

            // A fresh random IV on each call makes the same plaintext encrypt differently every
            // time; decryption reads the IV back from the output.
            byte[] iv = generateIv();

            return encodeResult(iv, encryptGcm(data, key, iv));

        } catch (NullPointerException | IOException | NoSuchAlgorithmException | NoSuchPaddingException
                | BadPaddingException | IllegalBlockSizeException
                | InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new EncryptionException(e.getMessage());
        }
    }

    @Override
    public byte[] decrypt(byte[] data) {
        try {
            requireData(data);

            // Expects hex text as produced by encrypt; the bytes become a String in the platform
            // charset and are then decoded.
            byte[] dData = ShaUtils.hexadecimalStringToByteArray(new String(data));

            return decryptGcm(dData, deriveKey(this.key));

        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | BadPaddingException | IllegalBlockSizeException
                | InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new DecryptionException(e.getMessage());
        }
    }

    /**
     * Parses two hex digits per byte; for example "0aff" gives 0x0a and 255, which the byte cast
     * stores as -1. length / 2 rounds down, so a trailing odd character is dropped, and a non-hex
     * pair makes parseInt throw NumberFormatException.
     */
    private byte[] hexToBytes(String str) {
        byte[] val = new byte[str.length() / 2];
        for (int i = 0; i < val.length; i++) {
            int index = i * 2;
            int j = Integer.parseInt(str.substring(index, index + 2), 16);
            val[i] = (byte) j;
        }

        return val;
    }

    private ByteArrayOutputStream combine(byte[] iv, byte[] encrypted) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(iv);
        baos.write(encrypted);

        return baos;
    }

    // Result is the hex encoding of the IV followed by the ciphertext
    private byte[] encodeResult(byte[] iv, byte[] encrypted) throws IOException {
        ByteArrayOutputStream byteStream = combine(iv, encrypted);
        byte[] data = byteStream.toByteArray();

        // The output is twice the byte count. For example, 5 plaintext bytes become 12 IV bytes +
        // 5 ciphertext bytes + a 16-byte GCM tag = 33 bytes, or 66 hex characters.
        return ShaUtils.byteArrayToHexadecimalString(data).getBytes();
    }

    private Key deriveKey(String secret) {
        byte[] key = hexToBytes(secret);
        // SecretKeySpec accepts any length; a key of the wrong size fails later in cipher.init
        // with InvalidKeyException, which is caught and rethrown.
        return new SecretKeySpec(key, "AES");
    }

    private byte[] generateIv() {
        // 12 bytes is also the split point that decryptGcm hardcodes, so the two must change
        // together.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);

        return iv;
    }

    private byte[] encryptGcm(byte[] data, Key key, byte[] iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));

        // doFinal returns the ciphertext with the GCM authentication tag appended.
        return cipher.doFinal(data);
    }

    // Input holds the 12-byte IV followed by the ciphertext
    private byte[] decryptGcm(byte[] data, Key key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

        byte[] iv = Arrays.copyOfRange(data, 0, 12);
        byte[] cipherText = Arrays.copyOfRange(data, 12, data.length);

        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

        // Altered data or a wrong key fails the tag check here with AEADBadTagException, a
        // BadPaddingException, which decrypt rethrows as DecryptionException.
        return cipher.doFinal(cipherText);
    }

    private void requireData(byte[] data) {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("Null input data");
        }
    }

}
