// Stand-in for dagger-android's AndroidInjection (dagger-android is served by no registry here).
// Injects an activity through the activity injector of its Application.
package dagger.android;

import android.app.Activity;
import android.app.Application;

public final class AndroidInjection {

    public static void inject(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity");
        }
        Application application = activity.getApplication();
        if (!(application instanceof HasActivityInjector)) {
            throw new RuntimeException(application.getClass().getName() + " does not implement " + HasActivityInjector.class.getName());
        }
        AndroidInjector<Activity> activityInjector = ((HasActivityInjector) application).activityInjector();
        if (activityInjector == null) {
            throw new NullPointerException(application.getClass() + ".activityInjector() returned null");
        }
        activityInjector.inject(activity);
    }

    private AndroidInjection() {
    }
}
