package com.privelio.did.sdk.offline.controller;

import com.privelio.did.sdk.offline.listener.OfflineAuthListener;

/**
 * Turns a scanned offline QR payload into a token, reported through a listener.
 */
public interface OfflineController {

    /**
     * Returns the offline token value
     *
     * @param qrCode contains the challenge string in JSON format
     * @param listener will receive the callback containing the offline token
     */
    void getTokenValue(String qrCode, OfflineAuthListener listener);

}
