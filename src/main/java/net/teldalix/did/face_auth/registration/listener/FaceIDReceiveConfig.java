/*
 * Callbacks for a received server configuration and for a failed fetch of it.
 */
package net.teldalix.did.face_auth.registration.listener;

public interface FaceIDReceiveConfig {
    void onReceiveServerConfig();

    void onErrorServerConfig();
}
