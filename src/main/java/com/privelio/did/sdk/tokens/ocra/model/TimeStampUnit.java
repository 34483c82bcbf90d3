/*
 * The code follows the step value in the suite's T segment, as in T30S.
 */
package com.privelio.did.sdk.tokens.ocra.model;

public enum TimeStampUnit {
    SECONDS("S"),
    MINUTES("M"),
    HOURS("H");

    private final String code;

    TimeStampUnit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
