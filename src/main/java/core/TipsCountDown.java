package core;

import android.app.Activity;
import android.os.CountDownTimer;

/**
 * Shows a tips screen for the given time in milliseconds, then closes it and tells the session's
 * callback that the tips are closed.
 */
public class TipsCountDown extends CountDownTimer {

    private final Activity activity;

    public TipsCountDown(long time, Activity activity) {
        super(time, time);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.finish();
        LivenessSession.getInstance().callback.onCloseTips();
    }
}
