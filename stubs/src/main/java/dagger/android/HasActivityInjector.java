// Stand-in for dagger-android's HasActivityInjector (dagger-android is served by no registry here).
// Implemented by the Application that hands out the injector of its activities.
package dagger.android;

import android.app.Activity;

public interface HasActivityInjector {
    AndroidInjector<Activity> activityInjector();
}
