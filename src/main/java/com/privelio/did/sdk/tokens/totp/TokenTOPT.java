/*
 * Computes a TOTP for a step count the caller supplies. TokensController, for example, divides the
 * current time by the token's step size. Only seed and size are kept, so one instance can produce
 * values for many steps.
 */
package com.privelio.did.sdk.tokens.totp;

import com.privelio.did.sdk.encryptor.encryption.api.EncryptHelper;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time password of RFC 6238: HMAC-SHA1 under the seed (hexadecimal) over the
 * number of time steps since the epoch, dynamically truncated to size digits.
 */
public class TokenTOPT {

    private final String seed;
    private final int size;

    public TokenTOPT(String seed, int size) {
        this.seed = seed;
        this.size = size;
    }

    public String generateTOPT(long steps) {
        byte[] hmac;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(EncryptHelper.stringToBytes(seed), "HmacSHA1"));
            // The step count goes in as 8 big-endian bytes, ByteBuffer's default order.
            hmac = mac.doFinal(ByteBuffer.allocate(8).putLong(steps).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e.getMessage());
        }
        // The low nibble of the last byte gives an offset of at most 15, so offset + 3 stays
        // inside the 20-byte SHA-1 output. Masking the top byte with 0x7f keeps binary
        // non-negative.
        int offset = hmac[hmac.length - 1] & 0x0f;
        int binary = ((hmac[offset] & 0x7f) << 24) | ((hmac[offset + 1] & 0xff) << 16)
                | ((hmac[offset + 2] & 0xff) << 8) | (hmac[offset + 3] & 0xff);
        // For example, binary 1234 with size 6 gives 1234 % 1000000 = 1234, which the loop pads to
        // "001234".
        StringBuilder token = new StringBuilder(Long.toString(binary % (long) Math.pow(10, size)));
        while (token.length() < size) {
            token.insert(0, '0');
        }
        return token.toString();
    }
}
