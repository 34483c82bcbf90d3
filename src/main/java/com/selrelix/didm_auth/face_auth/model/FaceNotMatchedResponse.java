/*
 * Reply built for the not-matched code, with the same fields as FaceMatchedResponse. getResponse
 * is narrowed to FaceResponseWithAttempts, AuthenticationInfo is exposed through
 * AuthenticationInfoProtocol, and the setters chain.
 */
package com.selrelix.didm_auth.face_auth.model;

import serialization.JsonField;

public class FaceNotMatchedResponse extends FaceMatchingResponse implements AuthenticationInfoProtocol
{
	/**
	 * The base class declares getResponse only as abstract, so this subclass keeps its own
	 * "response" field of the narrower type.
	 */
	@JsonField("response") private FaceResponseWithAttempts response;
	@JsonField("authenticationInfo") private AuthenticationInfo authenticationInfo;

	@Override
	public AuthenticationInfo getAuthenticationInfo() {
		return authenticationInfo;
	}

	public FaceNotMatchedResponse setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
		this.authenticationInfo = authenticationInfo;
		return this;
	}

	public FaceNotMatchedResponse setResponse(FaceResponseWithAttempts response) {
		this.response = response;
		return this;
	}

	@Override
	public FaceResponseWithAttempts getResponse() {
		return response;
	}
}
