/*
 * Bundles the version, the crypto settings and the data input, and joins them into the full suite
 * string that the generator passes to the calculator.
 */
package com.privelio.did.sdk.tokens.ocra.model;

public class OcraSuite {

    private OcraVersion suite;
    private com.privelio.did.sdk.tokens.model.OcraSuite crypto;
    private OcraDataInput dataInput;

    public OcraSuite(OcraVersion suite, com.privelio.did.sdk.tokens.model.OcraSuite crypto, OcraDataInput dataInput) {
        this.suite = suite;
        this.crypto = crypto;
        this.dataInput = dataInput;
    }

    public OcraDataInput getDataInput() {
        return this.dataInput;
    }

    /**
     * Dereferences all three parts, so the generator checks that each is non-null before calling
     * this.
     */
    public String toOcraString() {
        return suite.getValue() + ":" + crypto.getSuiteId() + ":" + dataInput.toSuiteString();
    }

    public OcraVersion getSuite() {
        return this.suite;
    }
    public com.privelio.did.sdk.tokens.model.OcraSuite getCrypto() {
        return this.crypto;
    }

}
