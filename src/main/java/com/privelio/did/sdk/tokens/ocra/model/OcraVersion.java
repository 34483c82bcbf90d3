/*
 * Version tag written as the first colon-separated segment of the suite string.
 */
package com.privelio.did.sdk.tokens.ocra.model;

public enum OcraVersion {

    OCRA_1("OCRA-1");

    private final String value;
    OcraVersion(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
