/*
 * Holds the tip settings (enabled flag, resource id, time) with a fallback chain: a value set on
 * this object wins, otherwise the value stored under its key, otherwise a default. Separate "set"
 * flags are kept because primitives cannot be null, so without them a value set to false or 0
 * could not be told apart from one never set.
 */
package com.selrelix.didm_auth.face_auth;

import android.content.Context;

import settings.PreferenceStore;

import storage.PreferencesStore;

import component.AppComponentProvider;

public class TipViewProperties {

    private final PreferenceStore preferences;
    private boolean enabled;
    private int resourceId;
    private long time;
    /**
     * The getters check these flags. Each setter turns its flag on, and nothing turns it off
     * again.
     */
    private boolean enabledSet;
    private boolean resourceIdSet;
    private boolean timeSet;

    public TipViewProperties(Context context) {
        preferences = AppComponentProvider.getInstance(context.getApplicationContext()).getPreferenceStore();
    }

    /**
     * The resolve helpers pass null on when the flag is off, then read SharedPreferences with def
     * as the fallback value.
     */
    private Boolean resolveBoolean(Boolean provided, String key, Boolean def) {
        return provided == null ? ((PreferencesStore) preferences).sharedPreferences.getBoolean(key, def) : provided;
    }


    public int getResourceId() {
        // With nothing set and nothing stored, this yields 0. After setResourceId(5), it yields 5
        // whatever is stored.
        return resolveInteger(resourceIdSet ? resourceId : null, "TIPS_RESPURCE_ID", 0);
    }

    public long getTime() {
        return resolveLong(timeSet ? time : null, "TIPS_TIME", 0L);
    }

    public boolean isEnabled() {
        // Defaults to true, so tips are on until something turns them off.
        return resolveBoolean(enabledSet ? enabled : null, "TIPS_ENABLED", true);
    }

    /**
     * Records the value and marks it as explicitly set, so that even false takes priority over a
     * stored true.
     */
    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
        this.enabledSet = true;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
        this.resourceIdSet = true;
    }

    public void setTime(long time) {
        this.time = time;
        this.timeSet = true;
    }


    private Integer resolveInteger(Integer provided, String key, Integer def) {
        return provided == null ? ((PreferencesStore) preferences).sharedPreferences.getInt(key, def) : provided;
    }

    private Long resolveLong(Long provided, String key, Long def) {
        return provided == null ? ((PreferencesStore) preferences).sharedPreferences.getLong(key, def) : provided;
    }
}
