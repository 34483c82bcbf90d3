/*
 * Holds a FaceResponseWithGlobalLock under the response key and narrows the inherited getResponse
 * return type to it, so callers reach the lock without a cast.
 */
package com.selrelix.didm_auth.face_auth.model;

import t9.b_2;

public class UserBlockResponse extends FaceMatchingResponse {

    @b_2("response")
    private FaceResponseWithGlobalLock response;

    public UserBlockResponse setResponse(FaceResponseWithGlobalLock response) {
        this.response = response;
        return this;
    }

    @Override
    public FaceResponseWithGlobalLock getResponse() {
        return response;
    }
}
