/*
 * Holds one shared detector whose LivenessDetectorAPI is built from the first sdk call's Context;
 * later calls return that instance and ignore their Context.
 */
package com.selrelix.didm_selfid_sdk.liveness;

import android.content.Context;

public class LivenessDetector {

    public static LivenessDetector instance = null;

    public static LivenessDetector sdk(Context context) {
        synchronized (LivenessDetector.class) {
            if (instance == null)
                instance = new LivenessDetector(context);
            return instance;
        }
    }

    public LivenessDetectorAPI API;

    public LivenessDetector(Context context) {
        API = new LivenessDetectorAPI(context);
    }
}
