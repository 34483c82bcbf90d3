package callbacks;

import android.os.Bundle;

import com.selrelix.didm_selfid_sdk.liveness.LivenessDetectorAPI;
import com.selrelix.didm_selfid_sdk.liveness.model.TipsListener;

/**
 * The session callback that a LivenessDetectorAPI installs: once the tips are closed, its capture
 * screen opens.
 */
public class ApiCallback implements TipsListener {

    /** Which of the API's callbacks this is: LivenessDetectorAPI gives 9, the end of the tips. */
    public final int type;
    public final LivenessDetectorAPI api;

    public ApiCallback(int type, LivenessDetectorAPI api) {
        this.type = type;
        this.api = api;
    }

    @Override
    public void onCloseTips() {
        api.displayFaceAliveDialog(new Bundle());
    }
}
