package com.privelio.did.sdk.tokens.otp;

/**
 * Failure while building or reading an OTP server exchange.
 */
public class OtpException extends RuntimeException {

    public OtpException(String message) {
        super(message);
    }
}
