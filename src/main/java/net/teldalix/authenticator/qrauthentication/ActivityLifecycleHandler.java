package net.teldalix.authenticator.qrauthentication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Runs its action whenever an activity of the app pauses to finish, e.g. the QR scanner once it
 * has set its result, which the waiting screen receives only after that. Every other lifecycle
 * event is ignored.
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
        if (activity.isFinishing()) {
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
