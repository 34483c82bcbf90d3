package com.selrelix.didm_selfid_sdk.liveness.model;

/**
 * Two no-argument callbacks reporting a face challenge's success or failure.
 */
public interface FaceChallengeTestListener {
    void onFaceChallengeSuccess();
    void onFaceChallengeFail();
}
