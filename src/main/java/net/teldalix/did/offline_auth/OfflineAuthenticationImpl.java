/*
 * Implements the offline token request by handing the client identifier and listener straight to
 * the OfflineController, which delivers the result.
 */
package net.teldalix.did.offline_auth;

import com.privelio.did.sdk.offline.controller.OfflineController;
import com.privelio.did.sdk.offline.listener.OfflineAuthListener;

public class OfflineAuthenticationImpl implements OfflineAuthenticationAPI {
    /**
     * Set by the constructor; every token request goes through it.
     */
    OfflineController controller;

    public OfflineAuthenticationImpl(OfflineController offlineController) {
        this.controller = offlineController;
    }

    @Override
    public void getTokenValue(String clientId, OfflineAuthListener offlineAuthListener) {
        controller.getTokenValue(clientId, offlineAuthListener);
    }
}
