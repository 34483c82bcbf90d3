/*
 * Loose first-pass shape of a face reply. FaceMatchingResponseFactory reads the response code from
 * it to choose the concrete FaceMatchingResponse subclass.
 */
package com.selrelix.didm_auth.face_auth.model;

import serialization.JsonField;

public class FaceGenericResponse
{
	@JsonField("response") private ResponseGeneric response;
	@JsonField("authenticationInfo") private AuthenticationInfoGeneric authenticationInfo;

	public AuthenticationInfoGeneric getAuthenticationInfo() {
		return authenticationInfo;
	}

	public ResponseGeneric getResponse() {
		return response;
	}
}
