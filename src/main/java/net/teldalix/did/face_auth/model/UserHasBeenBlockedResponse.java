/*
 * Blocked-user response chosen when the JSON text contains authenticationInfo; it adds that info
 * to the GlobalLock response inherited from UserBlockResponse.
 */
package net.teldalix.did.face_auth.model;

@SuppressWarnings("unused")
public class UserHasBeenBlockedResponse extends UserBlockResponse implements AuthenticationInfoProtocol {

  private AuthenticationInfo authenticationInfo;

  public AuthenticationInfo getAuthenticationInfo() {
    return authenticationInfo;
  }

  public UserHasBeenBlockedResponse setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
    this.authenticationInfo = authenticationInfo;
    return this;
  }
}
