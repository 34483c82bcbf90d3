/*
 * Response model for a matched face, filled by Gson from the server JSON, carrying authentication
 * info and a response with the remaining failed attempts.
 */
package net.teldalix.did.face_auth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FaceMatchedResponse extends FaceMatchingResponse implements AuthenticationInfoProtocol {

    @Expose
    @SerializedName("authenticationInfo")
    private AuthenticationInfo authenticationInfo;

    @Expose
    @SerializedName("response")
    private FaceResponseWithAttempts response;

    public AuthenticationInfo getAuthenticationInfo() {
        return authenticationInfo;
    }

    /**
     * Covariant override of the abstract getResponse, returning the attempts-carrying subtype.
     */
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
