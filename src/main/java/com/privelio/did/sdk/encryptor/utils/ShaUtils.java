package com.privelio.did.sdk.encryptor.utils;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ShaUtils {

    private ShaUtils() {
        // Hide constructor
    }

    /**
     * Returns a Hexadecimal string representing the given byte array,
     * two lowercase digits per byte.
     *
     * @param sha Byte array result of SHA
     * @return Hexadecimal representation of a Byte array
     */
    public static String byteArrayToHexadecimalString(byte[] sha) {

        // Two hex digits per byte, so capacity is twice the length; 32 bytes give 64 characters.
        StringBuilder buf = new StringBuilder(sha.length << 1);

        for (byte aSha : sha) {

            int value = aSha & 0xFF; // we're only going up to 8 bits (unsigned)

            if (value < 16) { // make sure we add the leading zero
                buf.append('0');
            }

            // Radix 16 gives lowercase digits; byte -1 becomes 255, written as ff, and 10 becomes
            // 0a.
            buf.append(Long.toString(value, 16));
        }

        return buf.toString();
    }

    /**
     * Evaluates a MAC over a message with a cryptographic key using the given algorithm.
     *
     * @param algorithm Mac algorithm
     * @param key Byte key
     * @param message Byte message
     * @return Evaluated MAC
     * @throws InvalidKeyException If the arguments are not valid
     * @throws NoSuchAlgorithmException If the algorithm does not exist
     */
    public static byte[] evaluateMAC(final String algorithm, final byte[] key, final byte[] message)
            throws InvalidKeyException, NoSuchAlgorithmException {

        final Mac sha1_HMAC = Mac.getInstance(algorithm);
        // The "RAW" label only names the key; the Mac takes the bytes as they are.
        final SecretKeySpec keySpec = new SecretKeySpec(key, "RAW");
        sha1_HMAC.init(keySpec);

        return sha1_HMAC.doFinal(message);
    }

    /**
     * Transform a hexadecimal string into a byte array.
     *
     * @param s Hexadecimal representation of a Byte array
     * @return Byte array result of SHA
     */
    public static byte[] hexadecimalStringToByteArray(String s) {

        // The "10" prefix keeps leading zero bytes; its byte is dropped afterwards
        final BigInteger bi = new BigInteger("10" + s, 16);
        // Example: "00ff" gives 0x1000ff, bytes {0x10, 0x00, 0xff}; dropping the first leaves
        // {0x00, 0xff}. An odd digit count turns the first digit into a byte of its own: "abc"
        // gives {0x0a, 0xbc}. An empty string gives an empty array, and non-hex text throws
        // NumberFormatException.
        final byte[] bytes = bi.toByteArray();
        final byte[] res = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, res, 0, res.length);

        return res;
    }

    /**
     * Checks if the given string is an hexadecimal string.
     *
     * @param s Input string.
     * @return Boolean indicating if the given string is an hexadecimal.
     */
    public static boolean isHexadecimalString(final String s) {
        // Needs at least one digit, so an empty string is false; either case is accepted, and null
        // throws.
        return s.matches("[0-9a-fA-F]+");
    }

    /**
     * Returns an String containing an hexadecimal representation of the SHA1 for the given value.
     *
     * @param plaintext The value to calculate the hash.
     * @return The calculated hash.
     * @throws NoSuchAlgorithmException If SHA-1 is not an algorithm implemented by {@link MessageDigest}.
     */
    public static String stringToSHA1(final String plaintext) throws NoSuchAlgorithmException {

        // SHA-1 yields 20 bytes, so the result is 40 hex characters.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        // getBytes uses the platform default charset, so non-ASCII text is hashed in that
        // encoding.
        messageDigest.update(plaintext.getBytes());

        // convert the byte to hex format
        return byteArrayToHexadecimalString(messageDigest.digest());
    }

    /**
     * Returns an String containing an hexadecimal representation of the SHA256 for the given value.
     *
     * @param plaintext The value to calculate the hash.
     * @return The calculated hash.
     * @throws NoSuchAlgorithmException If SHA-256 is not an algorithm implemented by {@link MessageDigest}.
     */
    public static String stringToSHA256(final String plaintext) throws NoSuchAlgorithmException {

        // SHA-256 yields 32 bytes, so the result is 64 hex characters.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(plaintext.getBytes());

        // convert the byte to hex format
        return byteArrayToHexadecimalString(messageDigest.digest());
    }

    /**
     * Returns an String containing an hexadecimal representation of the SHA512 for the given value.
     *
     * @param plaintext The value to calculate the hash.
     * @return The calculated hash.
     * @throws NoSuchAlgorithmException If SHA-512 is not an algorithm implemented by {@link MessageDigest}.
     */
    public static String stringToSHA512(final String plaintext) throws NoSuchAlgorithmException {

        // SHA-512 yields 64 bytes, so the result is 128 hex characters.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
        messageDigest.update(plaintext.getBytes());

        // convert the byte to hex format
        return byteArrayToHexadecimalString(messageDigest.digest());
    }
}
