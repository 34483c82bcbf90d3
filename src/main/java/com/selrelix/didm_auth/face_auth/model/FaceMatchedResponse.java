/*
 * Reply built for the matched code. It narrows getResponse to FaceResponseWithAttempts and exposes
 * AuthenticationInfo through AuthenticationInfoProtocol, and its setters return this for chaining.
 */
package com.selrelix.didm_auth.face_auth.model;

import serialization.JsonField;

public class FaceMatchedResponse extends FaceMatchingResponse implements AuthenticationInfoProtocol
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

	public FaceMatchedResponse setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
		this.authenticationInfo = authenticationInfo;
		return this;
	}

	public FaceMatchedResponse setResponse(FaceResponseWithAttempts response) {
		this.response = response;
		return this;
	}

	@Override
	public FaceResponseWithAttempts getResponse() {
		return response;
	}
}
