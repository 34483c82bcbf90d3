/*
 * The label follows P in the suite string, and the generator hashes the pin with the matching SHA
 * variant.
 */
package com.privelio.did.sdk.tokens.ocra.model;

public enum HashFunction {
    SHA1         ("SHA1"),
    SHA256        ("SHA256"),
    SHA512      ("SHA512");

    private final String label;

    HashFunction(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
