package com.privelio.did.sdk.encryptor.encryption.api;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.exceptions.HashingException;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.spec.SecretKeySpec;

public class EncryptHelper {

    /**
     * Created lazily on first use by generateRandomSha1 and kept for the life of the class.
     */
    private static Random random = null;

    /**
     * Private constructor
     */
    private EncryptHelper() {

    }

    /**
     * Appends a random SHA-1 hex string to the input and hashes the result with MD5.
     * @param password input string
     * @return digest hashed with salt
     */
    public static String generateRandomAESkeyHash(String password) {
        // The salt is new on every call, so the same password never gives a repeatable hash.
        String randomSha1 = generateRandomSha1();
        return getHashMD5(password + randomSha1);
    }

    /**
     * Get a Key object using String representation as an input.
     * @param key The key string.
     * @return Key instance.
     */
    public static Key getAesKeyFromString(String key) {
        // Two hex characters make one byte, so 32, 48 or 64 characters give the 16, 24 or 32 bytes
        // that AES accepts. SecretKeySpec does not check the length.
        byte[] keyBytes = stringToBytes(key);
        return new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Hashes a String with MD5 and returns the digest as lowercase hex.
     * @param s is a String text to hash
     * @return MD5 hex string.
     */
    public static String getHashMD5(String s) {
        try {
            // MD5 yields 16 bytes, which become 32 lowercase hex characters.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();

            //Converter a array de byte para Hexadecimal
            return bytesToHexString(messageDigest);
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException exception) {
            // Wraps the checked exceptions in an unchecked one. Only the message is kept, not the
            // cause.
            throw new HashingException(exception.getMessage());
        }
    }

    private static String generateRandomSha1() {
        if(random == null) {
            random = new SecureRandom();
        }
        String hashStringSha = null;
        try {
            // 32 random bytes go in and SHA-1 gives 20 bytes, which become 40 hex characters.
            byte[] seed = new byte[32];
            random.nextBytes(seed);

            byte[] hash = MessageDigest.getInstance("SHA-1").digest(seed);

            hashStringSha = bytesToHex(hash);
            return hashStringSha;
        }
        catch (NoSuchAlgorithmException e) {
            LogUtils.logWarningWithPriority(EncryptHelper.class.getCanonicalName(),
                    "getSecureRandom", e.getMessage(), LogMessagePriority.IMPORTANT_AND_URGENT);
            // Logs the failure and returns null instead of throwing.
            return hashStringSha;
        }
    }

    /**
     * Writes two hex characters per byte. The capacity of 64 is just an initial size hint.
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(64);
        for (int i = 0; i < bytes.length; i++) {
            // high nibble first, then low nibble
            int u = bytes[i] >>> 4 & 0x0f;
            // The do-while runs twice: high nibble first, then the low nibble set at the end of
            // the first pass.
            int j = 0;
            do {
                // The mask clears sign extension. (byte)0xA3 becomes 0xFFFFFFA3, shifts to
                // 0x0FFFFFFA, and masks to 10, giving 'a'.
                if (u >= 0 && u <= 9) {
                    sb.append(Character.valueOf((char)('0' + u)));
                }
                else {
                    sb.append(Character.valueOf((char)('a' + (u - 10))));
                }
                u = bytes[i] & 0x0f;
            }
            while (j++ < 1);
        }
        return sb.toString();
    }

    /**
     * Accepts upper or lower case. An odd trailing character is ignored, and a non-hex pair throws
     * NumberFormatException. "ff" parses to 255 and is stored as -1.
     */
    public static byte[] stringToBytes(final String hex) {
        final byte[] bytes = new byte[hex.length() / 2];
        for(int i = 0; i < bytes.length; i++) {
            int index;
            final String substring = hex.substring(index = i * 2, index + 2);
            int val = Integer.parseInt(substring, 16);
            bytes[i] = (byte) val;
        }
        return bytes;
    }

    /**
     * Produces the same output as bytesToHexString. Masking with 0xf0 before the shift drops the
     * sign bits.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder out = new StringBuilder();

        final char[] rep = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };

        for (int i = 0; i < bytes.length; i++) {
            int msb = (bytes[i] & 0xf0) >> 4;
            out.append(rep[msb]);
            int lsb = (bytes[i] & 0x0f);
            out.append(rep[lsb]);
        }

        return out.toString();
    }

}
