/*
 * Lists the HMAC hash choices. Each carries the name OcraSuite.getSuiteId uses, for example
 * "HOTP-SHA512-8".
 */
package com.privelio.did.sdk.tokens.model;

/**
 * Supported HMAC hash algorithms
 */
public enum HmacAlgorithm {
    HOTP_SHA1("HOTP-SHA1"),
    HOTP_SHA256("HOTP-SHA256"),
    HOTP_SHA512("HOTP-SHA512");

    private final String algorithmName;

    HmacAlgorithm(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public String getAlgorithmName() {
        return algorithmName;
    }
}
