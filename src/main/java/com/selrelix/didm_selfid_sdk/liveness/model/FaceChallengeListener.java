/*
 * Callbacks for a face challenge; all but two take the Gesture concerned, and the progress
 * callback also reports whether every state is complete.
 */
package com.selrelix.didm_selfid_sdk.liveness.model;

import net.teldalix.liveness.model.Gesture;

public interface FaceChallengeListener {
    void onStartFaceChallenge(Gesture gesture);
    void onSuccessFaceCaptureChallengeProgress(Gesture gesture, boolean completeAllStates);
    void onFailFaceServerChallenge(Gesture gesture);
    void onSuccessFaceChallenge(Gesture gesture);
    void onTimeOutFaceCaptureChallenge(Gesture gesture);
    void onFailFaceCaptureChallenge(Gesture gesture);
    void onFaceNotNearby();
    void onPauseFaceChallenge(boolean showLoading);
}
