package core;

import android.app.Activity;

import com.selrelix.didm_selfid_sdk.liveness.model.LivenessResultListener;
import com.selrelix.didm_selfid_sdk.liveness.model.TipsListener;

/**
 * What the liveness API and its screens share during one capture: the callback told when the tips
 * close, the listener of the capture's result, and the liveness screen created last.
 */
public class LivenessSession {

    private static final LivenessSession instance = new LivenessSession();

    public TipsListener callback;
    public LivenessResultListener listener;
    public Activity activity;

    public static LivenessSession getInstance() {
        return instance;
    }
}
