// Stand-in for dagger-android's AndroidInjection (dagger-android is served by no registry here).
// Injects an activity through the activity injector of its Application.
package dagger.android;

import android.app.Activity;

public final class AndroidInjection {

    public static void inject(Activity activity) {
        ((HasActivityInjector) activity.getApplication()).activityInjector().inject(activity);
    }

    private AndroidInjection() {
    }
}
