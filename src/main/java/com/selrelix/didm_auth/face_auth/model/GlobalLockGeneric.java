/*
 * Read-only twin of GlobalLock with the same three keys; with no setters or constructor arguments,
 * its fields stay 0, null and 0L unless written outside its own methods.
 */
package com.selrelix.didm_auth.face_auth.model;

import t9.b_2;

public class GlobalLockGeneric {
    @b_2("code")
    private int code;
    @b_2("description")
    private String description;
    @b_2("generationDate")
    private long generationDate;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public long getGenerationDate() {
        return generationDate;
    }
}
