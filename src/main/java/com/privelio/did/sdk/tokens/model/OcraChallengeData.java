/*
 * Mutable input for OCRA generation. The suite request, challenge and timestamp have setters; pin,
 * counter and session info have only getters, and nothing in this class assigns them.
 */
package com.privelio.did.sdk.tokens.model;

import com.privelio.did.sdk.tokens.ocra.model.OcraSuite;

import java.util.Date;

public class OcraChallengeData {

    private String pin;
    private String challenge;
    /**
     * Declared as a boxed Long, so it can be null rather than zero.
     */
    private Long counter;

    private String sessionInfo;
    private Date timestamp;

    /**
     * This is the ocra.model OcraSuite, which carries the version, hash suite and data input
     * together.
     */
    private OcraSuite ocraRequest;

    public String getPin() {
        return this.pin;
    }

    public String getChallenge() {
        return challenge;
    }

    public Long getCounter() {
        return this.counter;
    }

    public void setOcraRequest(OcraSuite ocraRequest) {
        this.ocraRequest = ocraRequest;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getSessionInfo() {
        return this.sessionInfo;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public OcraSuite getOcraRequest() {
        return this.ocraRequest;
    }
}
