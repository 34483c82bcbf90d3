/*
 * Target type for Gson; only the challenge field is read, and Gson fills it by reflection.
 */
package com.privelio.did.sdk.offline.model;

public class OfflineQrCodeModel {
    private String challenge;

    public OfflineQrCodeModel(String challenge) {
        this.challenge = challenge;
    }

    public String getChallenge() {
        return challenge;
    }
}
