/*
 * Forwards the application's activity lifecycle callbacks to the shared ActivityTracker, counting
 * starts, stops, pauses and resumes; creation, state saving and destruction are ignored.
 */
package net.teldalix.did.libs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class DIDAppLifeCycleHandler implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityTracker.getInstance().incrementStartCount();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityTracker.getInstance().incrementResumeCount();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityTracker.getInstance().incrementPauseCount();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Each stop offsets one earlier start, so the tracker reads balanced again once every
        // started activity has stopped.
        ActivityTracker.getInstance().incrementStopCount();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
