/*
 * Records which activity classes have been created and which activity was resumed last. It also
 * forwards each visibility-related lifecycle event to the shared AppVisibilityTracker singleton
 * and to the PIN lock checker. AuthenticatorApplication creates one instance with its injected
 * PinLockChecker and registers it as lifecycle callbacks, so the platform calls these methods for
 * every activity. The created-class set feeds hasOnlyExcludedActivities, which reports whether
 * only the push transaction, push alert and transaction detail screens have been created.
 */
package net.teldalix.authenticator.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

import app.util.AppVisibilityTracker;

import net.teldalix.authenticator.transactiondetail.TransactionDetailActivity;
import net.teldalix.did.push_auth.alert.PushAlertActivity;
import net.teldalix.did.push_auth.transaction.PushTransactionActivity;

import pin.impl.PinLockChecker;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Returns the live set held in the field, so callers see later additions and can change it.
     */
    public Set<Class> getActivities() {
        return activities;
    }

    /**
     * Holds classes, not instances, so several instances of one class count once. Classes are
     * added on creation and never removed here, because onActivityDestroyed does nothing.
     */
    private Set<Class> activities;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Null until the first onActivityResumed; afterwards it keeps the last resumed activity, even
     * after that activity pauses or stops.
     */
    private Activity currentActivity = null;
    private PinLockChecker activityHandler;

    public ActivityTracker(PinLockChecker activityHandler) {
        this.activityHandler = activityHandler;
        activities = new HashSet<>();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activities.add(activity.getClass());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start maps to onVisible and stop to onHidden, while resume maps to onStarted and pause
        // to onStopped. The PIN checker is handed the activity on all four of these events.
        AppVisibilityTracker.getInstance().onVisible();
        activityHandler.checkPinOnResume(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppVisibilityTracker.getInstance().onStarted();
        activityHandler.checkPinOnResume(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppVisibilityTracker.getInstance().onHidden();
        activityHandler.checkPinOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppVisibilityTracker.getInstance().onStopped();
        activityHandler.checkPinOnResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Copies the set before removing the three excluded classes, so the tracked set is left
     * intact. If only PushAlertActivity was ever created, the copy ends empty and the result is
     * true; any other created class leaves it non-empty and gives false. An empty tracker also
     * returns true.
     */
    public boolean hasOnlyExcludedActivities() {
        Set<Class> activitiesSet = new HashSet<>(getActivities());
        activitiesSet.remove(PushTransactionActivity.class);
        activitiesSet.remove(PushAlertActivity.class);
        activitiesSet.remove(TransactionDetailActivity.class);
        return activitiesSet.size() <= 0;
    }
}
