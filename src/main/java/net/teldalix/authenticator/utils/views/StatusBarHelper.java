package net.teldalix.authenticator.utils.views;

import android.app.Activity;

public class StatusBarHelper {

    /**
     * Height in pixels of the system status bar, or 0 when the platform does not tell it.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
