/*
 * Holds the challenge format and its declared length, which the generator requires to be in the
 * range 4 to 64.
 */
package com.privelio.did.sdk.tokens.ocra.model;

public class Challenge {

    private ChallengeFormat format;
    private int length;

    public Challenge(ChallengeFormat format, int length) {
        this.format = format;
        this.length = length;
    }

    public ChallengeFormat getFormat() {
        return format;
    }

    public int getLength() {
        return length;
    }
}
