package net.teldalix.did.face_auth.model;

/**
 * Supplies the match result and similarity of a finished face authentication.
 */
public interface AuthenticationInfoProtocol {

    /*
    Get information from authentication
     */
    AuthenticationInfo getAuthenticationInfo();
}
