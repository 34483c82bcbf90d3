package com.privelio.did.sdk.tokens.challenge.otp.api;

import java.util.Date;

/**
 * What a challenge OTP is computed from: the question, the moment, the account (its key
 * "org-registrationDate" selects the stored challenge settings) and the account's seed.
 */
public class ChallengeOtpParameters {

    private final String question;
    private final Date timestamp;
    private final String accountKey;
    private final String seed;

    public ChallengeOtpParameters(String question, Date timestamp, String accountKey, String seed) {
        this.question = question;
        this.timestamp = timestamp;
        this.accountKey = accountKey;
        this.seed = seed;
    }

    public String getQuestion() {
        return question;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public String getSeed() {
        return seed;
    }
}
