/*
 * Blocked-user response chosen when the JSON text contains no authenticationInfo.
 */
package net.teldalix.did.face_auth.model;

public class UserAlreadyBlockedResponse extends UserBlockResponse {
}
