package base;

import android.app.Activity;
import android.os.Bundle;

import core.LivenessSession;

/**
 * Base of the liveness screens: once created, a screen is the session's activity, the one that
 * LivenessDetectorAPI.stop() finishes.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LivenessSession.getInstance().activity = this;
    }
}
