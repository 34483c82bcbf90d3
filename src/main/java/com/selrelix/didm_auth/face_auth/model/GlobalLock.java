/*
 * Describes a lock as an int code, a text description and a long generation date, each under a b_2
 * key of the same name. Every setter returns this, so a lock can be built in one chain and handed
 * to FaceResponseWithGlobalLock.setGlobalLock.
 */
package com.selrelix.didm_auth.face_auth.model;

import t9.b_2;

public class GlobalLock {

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

    public GlobalLock setCode(int code) {
        this.code = code;
        return this;
    }

    public GlobalLock setDescription(String description) {
        this.description = description;
        return this;
    }

    public GlobalLock setGenerationDate(long generationDate) {
        this.generationDate = generationDate;
        return this;
    }
}
