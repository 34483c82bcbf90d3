package com.privelio.did.sdk.tokens.challenge.otp.api;

/**
 * Told when the caller's input cannot give a challenge OTP.
 */
public interface OnClientArgumentsErrors {

    void onMissingPassword(String message);

    void onInvalidChallengeLength(int length, String message);
}
