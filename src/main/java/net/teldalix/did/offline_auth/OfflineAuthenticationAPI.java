package net.teldalix.did.offline_auth;

import com.privelio.did.sdk.offline.listener.OfflineAuthListener;

public interface OfflineAuthenticationAPI {

    /**
     * Requests the offline token value; the result is delivered to the listener
     * @param clientId  client identifier
     * @param offlineAuthListener   receives the result
     */
    void getTokenValue(String clientId, OfflineAuthListener offlineAuthListener);
}
