package net.teldalix.did.face_auth.model;

import d.a.c.w.a_2;
import d.a.c.w.c_2;

/**
 * Result for code 1020. getResponse narrows the base return type to FaceResponseWithAttempts.
 */
@SuppressWarnings("unused")
public class FaceMatchedResponse extends FaceMatchingResponse implements AuthenticationInfoProtocol {

    @a_2
    @c_2("authenticationInfo")
    private AuthenticationInfo authenticationInfo;

    @a_2
    @c_2("response")
    private FaceResponseWithAttempts response;

    public AuthenticationInfo getAuthenticationInfo() {
        return authenticationInfo;
    }

    public FaceResponseWithAttempts getResponse() {
        return response;
    }

    public FaceMatchedResponse setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
        return this;
    }

    public FaceMatchedResponse setResponse(FaceResponseWithAttempts response) {
        this.response = response;
        return this;
    }
}
