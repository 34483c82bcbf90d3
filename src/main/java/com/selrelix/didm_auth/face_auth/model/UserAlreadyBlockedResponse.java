/*
 * Adds nothing to UserBlockResponse and differs from it only by its type.
 */
package com.selrelix.didm_auth.face_auth.model;

public class UserAlreadyBlockedResponse extends UserBlockResponse {
}
