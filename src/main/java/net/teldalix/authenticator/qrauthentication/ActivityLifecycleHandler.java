package net.teldalix.authenticator.qrauthentication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import net.teldalix.authenticator.qr_capture.QrCaptureActivity;

/**
 * Runs its action whenever the app's QR scanner pauses to finish, once it has set its result,
 * which the waiting screen receives only after that. Other activities (such as the PIN screen
 * closing after an unlock) and every other lifecycle event are ignored.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private final Runnable onActivityFinishing;

    public ActivityLifecycleHandler(Runnable onActivityFinishing) {
        this.onActivityFinishing = onActivityFinishing;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof QrCaptureActivity && activity.isFinishing()) {
            onActivityFinishing.run();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
