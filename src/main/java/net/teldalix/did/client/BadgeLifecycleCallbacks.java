/*
 * Clears the launcher icon badge count through ShortcutBadger whenever an app activity is created,
 * started or resumed, and logs pause and stop events. One shared instance is created lazily and
 * registered with the Application on the first call to register or getInstance. Later calls return
 * that same instance and ignore the application argument. The context field holds the application
 * context from the most recent clearing callback.
 */
package net.teldalix.did.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Activity lifecycle callback registration on Application exists from API level 14, which this
 * annotation marks.
 */
@TargetApi(14)
public class BadgeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final static String TAG = "net.teldalix.did.a.GIcMYk";
    private static BadgeLifecycleCallbacks instance = null;
    private Context context;

    /**
     * Gets the instance, registering the app lifecycle callbacks first if that wasn't done yet.
     */
    public static BadgeLifecycleCallbacks getInstance(Application application) {
        if (instance == null) {
            register(application);
        }
        return instance;
    }

    /**
     * Registers the app lifecycle callbacks once.
     */
    public static BadgeLifecycleCallbacks register(Application application) {
        if (instance == null) {
            instance = new BadgeLifecycleCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The application context, not the activity, is stored and passed to the badger, so the
        // field does not hold on to one activity.
        context = activity.getApplication().getApplicationContext();
        ShortcutBadger.removeCount(context);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        context = activity.getApplication().getApplicationContext();
        ShortcutBadger.removeCount(context);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        context = activity.getApplication().getApplicationContext();
        ShortcutBadger.removeCount(context);
        Log.i(TAG, "went foreground");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.i(TAG, " Paused activity ");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.i(TAG, " Stoped activity ");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
