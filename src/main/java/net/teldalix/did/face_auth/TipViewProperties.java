/*
 * Snapshot of tooltip settings read once from the SharedPreferences file "preferences" at
 * construction.
 */
package net.teldalix.did.face_auth;

import android.content.Context;
import android.content.SharedPreferences;

public class TipViewProperties {

    private SharedPreferences preferences;

    public boolean IS_ENABLED;
    public int RESOURCE_ID;
    public long TIME;

    public TipViewProperties(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Tips default to enabled, while resource id and time default to 0. The fields start at 0,
        // so the == 0 checks always read preferences, and a stored 0 looks the same as a missing
        // key.
        IS_ENABLED = getIsEnabled();
        RESOURCE_ID = getResourceId();
        TIME = getTime();
    }

    private boolean getIsEnabled() {
        IS_ENABLED = preferences.getBoolean("TIPS_ENABLED", true);
        return IS_ENABLED;
    }

    private int getResourceId() {
        if (RESOURCE_ID == 0) {
            RESOURCE_ID = preferences.getInt("TIPS_RESPURCE_ID", 0);
        }

        return RESOURCE_ID;
    }

    private long getTime() {
        if (TIME == 0) {
            TIME = preferences.getLong("TIPS_TIME", 0);
        }

        return TIME;
    }
}
