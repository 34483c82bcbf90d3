/*
 * Wraps a plain FaceResponse under the response key and overrides getResponse from
 * FaceMatchingResponse to return it.
 */
package com.selrelix.didm_auth.face_auth.model;

import t9.b_2;

public class GeneralFaceResponse extends FaceMatchingResponse {

    @b_2("response")
    private FaceResponse response;

    @Override
    public FaceResponse getResponse() {
        return response;
    }

    public GeneralFaceResponse setResponse(FaceResponse response) {
        this.response = response;
        return this;
    }
}
