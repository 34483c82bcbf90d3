// Stand-in for the face SDK's result listener (a part of the liveness detector, which no registry serves): passes
// the detector's outcome to the FaceIDAuthAPI that registered it; a face template arrives as comma-separated numbers.
package net.teldalix.liveness;

import net.teldalix.faceid.authenticator.FaceIDAuthAPI;
import net.teldalix.liveness.model.Gesture;

public class FaceAuthResultListener {

    private final FaceIDAuthAPI api;

    public FaceAuthResultListener(FaceIDAuthAPI api) {
        this.api = api;
    }

    public void onExit() {
        api.onExit();
    }

    public void onSuccess(String faceVector) {
        FaceIDAuthAPI.parseFaceVector(api, faceVector);
    }

    public void onGestureChallengeTimeout(Gesture gesture) {
        api.onTimeout(gesture);
    }
}
