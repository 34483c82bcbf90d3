/*
 * Callback pair reporting that server configuration arrived or failed.
 */
package com.selrelix.didm_auth.face_auth.registration.listener;

public interface FaceIDReceiveConfig {
    void onReceiveServerConfig();

    void onErrorServerConfig();
}
