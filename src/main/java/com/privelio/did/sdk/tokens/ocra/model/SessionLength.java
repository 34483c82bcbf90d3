/*
 * The label follows S in the suite string; the generator caps hex-encoded session text at twice
 * bits characters, so S_064 allows 128.
 */
package com.privelio.did.sdk.tokens.ocra.model;

public enum SessionLength {
    S_064  ("064", 64),
    S_128  ("128", 128),
    S_256  ("256", 256),
    S_512  ("512", 512);

    private final String label;
    private final int bits;

    SessionLength(String label, int bits) {
        this.label = label;
        this.bits = bits;
    }

    public int getBits() {
        return bits;
    }

    public String getLabel() {
        return label;
    }
}
