/*
 * Adds a remaining failed attempts count to FaceResponse. When chaining, call
 * setRemainingFailedAttempts before the inherited setters, because those return the FaceResponse
 * type.
 */
package com.selrelix.didm_auth.face_auth.model;

import t9.b_2;

public class FaceResponseWithAttempts extends FaceResponse {

    @b_2("remainingFailedAttempts")
    private int remainingFailedAttempts;

    public int getRemainingFailedAttempts() {
        return remainingFailedAttempts;
    }

    public FaceResponseWithAttempts setRemainingFailedAttempts(int remainingFailedAttempts) {
        this.remainingFailedAttempts = remainingFailedAttempts;
        return this;
    }
}
