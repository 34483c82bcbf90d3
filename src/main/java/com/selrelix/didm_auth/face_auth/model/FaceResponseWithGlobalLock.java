/*
 * Adds a GlobalLock under the globalLock key to FaceResponse, with a setter that returns the
 * subclass type for chaining.
 */
package com.selrelix.didm_auth.face_auth.model;

import t9.b_2;

public class FaceResponseWithGlobalLock extends FaceResponse {

    @b_2("globalLock")
    private GlobalLock globalLock;

    public GlobalLock getGlobalLock() {
        return globalLock;
    }

    public FaceResponseWithGlobalLock setGlobalLock(GlobalLock globalLock) {
        this.globalLock = globalLock;
        return this;
    }
}
