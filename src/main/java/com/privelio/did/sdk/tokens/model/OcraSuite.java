/*
 * Pairs a hash algorithm with a digit count and renders them as a suite id string.
 */
package com.privelio.did.sdk.tokens.model;

/**
 * Hash algorithm and number of digits of an OCRA suite.
 */
public class OcraSuite {
    private HmacAlgorithm algorithm;
    private int digits;

    public OcraSuite(HmacAlgorithm algorithm, int digits) {
        this.algorithm = algorithm;
        this.digits = digits;
    }

    /**
     * Joins the algorithm name and the digits with a hyphen, so HOTP_SHA1 with 8 gives
     * "HOTP-SHA1-8". A null algorithm throws NullPointerException.
     */
    public String getSuiteId() {
        return algorithm.getAlgorithmName()+"-"+ digits;
    }

    public HmacAlgorithm getAlgorithm() {
        return algorithm;
    }

    public int getDigits() {
        return digits;
    }
}
