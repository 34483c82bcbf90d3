/*
 * Response model for a face that did not match, with the same fields as FaceMatchedResponse but no
 * Gson annotations, so the plain Gson parser binds them by their Java field names.
 */
package net.teldalix.did.face_auth.model;

@SuppressWarnings("unused")
public class FaceNotMatchedResponse extends FaceMatchingResponse implements AuthenticationInfoProtocol {

    private AuthenticationInfo authenticationInfo;
    private FaceResponseWithAttempts response;

    public AuthenticationInfo getAuthenticationInfo() {
        return authenticationInfo;
    }

    public FaceResponseWithAttempts getResponse() {
        return response;
    }

    public FaceNotMatchedResponse setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
        return this;
    }

    public FaceNotMatchedResponse setResponse(FaceResponseWithAttempts response) {
        this.response = response;
        return this;
    }
}
