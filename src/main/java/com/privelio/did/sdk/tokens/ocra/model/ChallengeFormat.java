/*
 * Each format's code follows Q in the suite string; the generator parses NUMERIC questions as
 * decimal and sends them as hex.
 */
package com.privelio.did.sdk.tokens.ocra.model;

public enum  ChallengeFormat {
    ALPHANUMERIC("A"),
    NUMERIC("N"),
    HEXADECIMAL("H");

    private String code;

    ChallengeFormat(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
