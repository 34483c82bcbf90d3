package com.privelio.did.sdk.tokens.tokens.api;

/**
 * Settings of the account's challenge OTP (OCRA) as received from the server: the response length,
 * the time step unit ("SECONDS", "MINUTES" or "HOURS") and value, and the seed.
 */
public class ChallengeOtpSettings {

    private final String otpLength;
    private final String timeStepType;
    private final String timeStepValue;
    private final String seed;

    public ChallengeOtpSettings(String otpLength, String timeStepType, String timeStepValue, String seed) {
        this.otpLength = otpLength;
        this.timeStepType = timeStepType;
        this.timeStepValue = timeStepValue;
        this.seed = seed;
    }

    public String getOtpLength() {
        return otpLength;
    }

    public String getTimeStepType() {
        return timeStepType;
    }

    public String getTimeStepValue() {
        return timeStepValue;
    }

    public String getSeed() {
        return seed;
    }
}
