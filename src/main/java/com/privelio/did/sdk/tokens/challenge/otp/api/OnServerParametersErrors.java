package com.privelio.did.sdk.tokens.challenge.otp.api;

/**
 * Told when the challenge settings received from the server cannot give a challenge OTP.
 */
public interface OnServerParametersErrors {

    void onInvalidTimeStampLength(int length, String message);

    void onInvalidLengthToken(int length, String message);
}
