package net.teldalix.authenticator.qrauthentication;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Runs its action whenever an activity of the app is destroyed, e.g. the QR scanner once it has
 * returned its result. Every other lifecycle event is ignored.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private final Runnable onActivityDestroyed;

    public ActivityLifecycleHandler(Runnable onActivityDestroyed) {
        this.onActivityDestroyed = onActivityDestroyed;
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
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        onActivityDestroyed.run();
    }
}
