/*
 * Lets callers read AuthenticationInfo from any response type that carries one.
 */
package com.selrelix.didm_auth.face_auth.model;

public interface AuthenticationInfoProtocol
{
	public AuthenticationInfo getAuthenticationInfo();
}
