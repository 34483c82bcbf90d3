/*
 * Builds the legacy network chain: a new DefaultHttpTransport goes into a LegacyHttpRequester that
 * holds the password and certificate flag, and LegacyNetworkController wraps that requester.
 */
package com.privelio.did.sdk.data.remote.legacy.api;

import com.privelio.did.sdk.data.remote.legacy.network.LegacyHttpRequester;
import com.privelio.did.sdk.data.remote.legacy.network.LegacyNetworkController;
import com.privelio.did.sdk.data.http.transport.DefaultHttpTransport;

public class NetworkServiceFactory {

    private NetworkServiceFactory() {
        // Utility class
    }

    /**
     * Every call returns a new chain that shares nothing with earlier ones; the password and
     * useCertificate values reach the requester unchanged.
     */
    public static NetworkController getNewNetworkControllerInstance(
            final String password, final boolean useCertificate) {
        DefaultHttpTransport defaultHttpTransport = new DefaultHttpTransport();
        LegacyHttpRequester httpRequester = new LegacyHttpRequester(password, useCertificate,
                defaultHttpTransport);
        return new LegacyNetworkController(httpRequester);
    }
}
