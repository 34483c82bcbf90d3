/*
 * Counts activity starts and stops in the shared ActivityTracker singleton. Pause and resume only
 * make sure the tracker instance exists, and the other callbacks do nothing. Both counters only
 * ever grow, so any reader has to compare them rather than reset them.
 */
package com.selrelix.didm_auth.libs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import s.ActivityTracker;

public class DIDAppLifeCycleHandler implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Ensures the tracker instance exists
        ActivityTracker.getInstance();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Ensures the tracker instance exists
        ActivityTracker.getInstance();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Android delivers lifecycle callbacks on the main thread, so these increments are not
        // synchronized here.
        ActivityTracker.getInstance().startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityTracker.getInstance().stoppedCount++;
    }
}
