// Stand-in for the liveness detector of the face SDK (camera, face and gesture detection), which no registry
// serves. Holds one LivenessDetectorAPI per application, as the library does.
package net.teldalix.liveness;

import android.content.Context;

public class LivenessDetector {

    private static LivenessDetector instance;

    public final LivenessDetectorAPI API;

    private LivenessDetector(Context appContext) {
        API = new LivenessDetectorAPI(appContext);
    }

    public static synchronized LivenessDetector sdk(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.API.context != appContext) {
            instance = new LivenessDetector(appContext);
        }
        return instance;
    }
}
