/*
 * Extracts the challenge from raw QR text; the controller treats a null or empty result as an
 * invalid QR code.
 */
package com.privelio.did.sdk.offline.parser;

public interface ChallengeParser {
    String parse(String qrCode);
}
