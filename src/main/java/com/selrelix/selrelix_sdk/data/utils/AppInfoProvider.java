/*
 * Derives a display name for the application from the Context passed to the constructor.
 */
package com.selrelix.selrelix_sdk.data.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppInfoProvider {
    public final Context context;

    public AppInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Uses the label resource when labelRes is non-zero, otherwise the non-localized label,
     * otherwise an empty string, and then caps the result at 32 characters, so a 40-character
     * label comes back as its first 32.
     */
    public final String getAppName() {
        Context context = this.context;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String str = "";
        String label = applicationInfo.labelRes == 0 ? applicationInfo.nonLocalizedLabel != null ? applicationInfo.nonLocalizedLabel.toString() : str : context.getString(applicationInfo.labelRes);
        if (label != null) {
            label = label.length() > 32 ? label.substring(0, 32) : label;
        } else {
            label = str;
        }
        return label != null ? label : str;
    }
}
