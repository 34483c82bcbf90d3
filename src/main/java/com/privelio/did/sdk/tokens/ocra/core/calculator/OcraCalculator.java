package com.privelio.did.sdk.tokens.ocra.core.calculator;

import com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The OCRA computation of RFC 6287: HMAC over the suite string, a zero byte and the data inputs
 * the suite declares, then dynamic truncation to the suite's number of digits.
 */
public class OcraCalculator {

    private OcraCalculator() {
    }

    /**
     * @param suite     the suite string, e.g. "OCRA-1:HOTP-SHA256-6:QA08-T30S"
     * @param key       the key as a hexadecimal string
     * @param counter   C as hexadecimal, or empty
     * @param question  Q as hexadecimal, or empty
     * @param password  the hashed P as hexadecimal, or empty
     * @param session   S as hexadecimal, or empty
     * @param timestamp T (time steps since the epoch) as hexadecimal, or empty
     * @return the response: the digits, or the whole HMAC as hexadecimal for 0 digits
     */
    public static String calculate(String suite, String key, String counter, String question,
                                   String password, String session, String timestamp)
            throws NoSuchAlgorithmException, InvalidKeyException {
        String[] parts = suite.split(":");
        String cryptoFunction = parts[1];
        String dataInput = parts[2];

        String hash = cryptoFunction.substring(cryptoFunction.indexOf('-') + 1, cryptoFunction.lastIndexOf('-'));
        int digits = Integer.parseInt(cryptoFunction.substring(cryptoFunction.lastIndexOf('-') + 1));

        ByteArrayOutputStream message = new ByteArrayOutputStream();
        byte[] suiteBytes = suite.getBytes(StandardCharsets.US_ASCII);
        message.write(suiteBytes, 0, suiteBytes.length);
        message.write(0);
        for (String input : dataInput.split("-")) {
            switch (input.charAt(0)) {
                case 'C':
                    write(message, padLeft(counter, 16));
                    break;
                case 'Q':
                    write(message, padRight(question, 256));
                    break;
                case 'P':
                    write(message, padLeft(password, 2 * hashLength(input.substring(1))));
                    break;
                case 'S':
                    write(message, padLeft(session, 2 * Integer.parseInt(input.substring(1))));
                    break;
                case 'T':
                    write(message, padLeft(timestamp, 16));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown OCRA data input: " + input);
            }
        }

        String algorithm = "Hmac" + hash.replace("-", "");
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(EncryptHelper.stringToBytes(key), algorithm));
        byte[] hmac = mac.doFinal(message.toByteArray());

        if (digits == 0) {
            return String.format("%0" + (hmac.length * 2) + "x", new BigInteger(1, hmac));
        }
        int offset = hmac[hmac.length - 1] & 0x0f;
        int binary = ((hmac[offset] & 0x7f) << 24) | ((hmac[offset + 1] & 0xff) << 16)
                | ((hmac[offset + 2] & 0xff) << 8) | (hmac[offset + 3] & 0xff);
        long otp = binary % (long) Math.pow(10, digits);
        return padLeft(Long.toString(otp), digits);
    }

    private static int hashLength(String hash) {
        switch (hash) {
            case "SHA1":
                return 20;
            case "SHA256":
                return 32;
            default:
                return 64;
        }
    }

    private static void write(ByteArrayOutputStream message, String hex) {
        byte[] bytes = EncryptHelper.stringToBytes(hex);
        message.write(bytes, 0, bytes.length);
    }

    private static String padLeft(String value, int length) {
        StringBuilder builder = new StringBuilder(value == null ? "" : value);
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    private static String padRight(String value, int length) {
        StringBuilder builder = new StringBuilder(value == null ? "" : value);
        while (builder.length() < length) {
            builder.append('0');
        }
        return builder.toString();
    }
}
