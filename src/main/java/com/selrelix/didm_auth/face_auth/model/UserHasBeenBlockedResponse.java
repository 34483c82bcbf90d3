/*
 * Extends the block response with an AuthenticationInfo under the authenticationInfo key, read
 * through the AuthenticationInfoProtocol getter. It keeps the inherited response and its global
 * lock, and its setter returns this for chaining.
 */
package com.selrelix.didm_auth.face_auth.model;

import t9.b_2;

public class UserHasBeenBlockedResponse extends UserBlockResponse implements AuthenticationInfoProtocol {

    @b_2("authenticationInfo")
    private AuthenticationInfo authenticationInfo;

    @Override
    public AuthenticationInfo getAuthenticationInfo() {
        return authenticationInfo;
    }

    public UserHasBeenBlockedResponse setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
        return this;
    }
}
