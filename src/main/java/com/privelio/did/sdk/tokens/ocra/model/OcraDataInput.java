/*
 * Describes which inputs feed the OCRA calculation and renders them as the data input part of the
 * suite string. The generator reads the same fields to decide which values must be supplied and
 * encoded.
 */
package com.privelio.did.sdk.tokens.ocra.model;

public class OcraDataInput {

    private boolean useCounter;
    private Challenge challenge;
    private HashFunction hashFunction;
    private SessionLength sessionLength;
    private TimeStamp timestamp;

    public OcraDataInput(boolean useCounter, Challenge challenge, HashFunction hashFunction, SessionLength sessionLength, TimeStamp timestamp) {
        this.useCounter = useCounter;
        this.challenge = challenge;
        this.hashFunction = hashFunction;
        this.sessionLength = sessionLength;
        this.timestamp = timestamp;
    }

    public SessionLength getSessionLength() {
        return sessionLength;
    }

    public TimeStamp getTimestamp() {
        return this.timestamp;
    }

    public Challenge getChallenge() {
        return this.challenge;
    }

    public boolean isUseCounter() {
        return this.useCounter;
    }

    /**
     * Segments are appended in a fixed order: counter, question, pin hash, session, then
     * timestamp. For example, a counter, an 8-digit numeric challenge, SHA1 and a 30-second
     * timestamp give C-QN08-PSHA1-T30S.
     */
    public String toSuiteString() {
        String request = "";
        if (isUseCounter()) {
            request += "C" + "-";
        }

        if (challenge != null && challenge.getFormat() != null) {
            // Pads single-digit lengths so the length always takes two characters, so 8 becomes 08
            // while 64 stays 64.
            String challengeLength = challenge.getLength() < 10
                    ? "0" + challenge.getLength() : String.valueOf(challenge.getLength());
            request += "Q" + challenge.getFormat().getCode() + challengeLength;
        }

        if (hashFunction != null) {
            request += "-" + "P" + hashFunction.getLabel();
        }
        if (sessionLength != null) {
            request += "-" + "S" + sessionLength.getLabel();
        }
        if (timestamp != null) {
            request += "-" + "T" + timestamp.getValue() + timestamp.getUnit().getCode();
        }

        return request;
    }

    public HashFunction getHashFunction() {
        return hashFunction;
    }
}
