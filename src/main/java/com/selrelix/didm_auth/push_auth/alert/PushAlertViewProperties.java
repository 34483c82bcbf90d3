/*
 * Holds optional overrides for the push alert's approve text and notification icon, and falls back
 * to the preference store when an override is unset. The deprecated response-code strings are
 * plain stored values with no fallback.
 */
package com.selrelix.didm_auth.push_auth.alert;

import android.content.Context;

import f3.PreferenceStore;

import tc.PreferencesStore;

import ve.AppComponentProvider;

public class PushAlertViewProperties {
    /**
     * Null means unset, which makes the matching getter read the preference store instead; setting
     * a field back to null restores that fallback.
     */
    private String approve;
    private Integer  notificationIconResource;
    private String serverResponseCode1020;
    private String serverResponseCode96;
    private String serverResponseCode98;
    private String serverResponseCode99;

    private final PreferenceStore preferences;

    public PushAlertViewProperties(Context context) {
        // The store is fetched once here and read on every getter call rather than cached into the
        // fields.
        preferences = AppComponentProvider.get(context).getPreferenceStore();
    }

    public String getApprove() {
        return getStringOrDefault(approve, "push_alert_approve_button_text", "<PushAlertViewProperties.APPROVE>");
    }

    public Integer getNotificationIconResource() {
        return getIntOrDefault(notificationIconResource, "icon_push_alert_notification", 0);
    }

    @Deprecated
    public String getServerResponseCode1020() {
        return serverResponseCode1020;
    }

    @Deprecated
    public String getServerResponseCode96() {
        return serverResponseCode96;
    }

    @Deprecated
    public String getServerResponseCode98() {
        return serverResponseCode98;
    }

    @Deprecated
    public String getServerResponseCode99() {
        return serverResponseCode99;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public void setNotificationIconResource(Integer notificationIconResource) {
        this.notificationIconResource = notificationIconResource;
    }

    @Deprecated
    public void setServerResponseCode1020(String serverResponseCode1020) {
        this.serverResponseCode1020 = serverResponseCode1020;
    }

    @Deprecated
    public void setServerResponseCode96(String serverResponseCode96) {
        this.serverResponseCode96 = serverResponseCode96;
    }

    @Deprecated
    public void setServerResponseCode98(String serverResponseCode98) {
        this.serverResponseCode98 = serverResponseCode98;
    }

    @Deprecated
    public void setServerResponseCode99(String serverResponseCode99) {
        this.serverResponseCode99 = serverResponseCode99;
    }

    /**
     * Example: with approve never set, getApprove returns the stored
     * "push_alert_approve_button_text" value, or the placeholder default when that key is absent.
     * PushAlertActivity uses the same key and default for its button.
     */
    private String getStringOrDefault(String string, String key, String approve) {
        return string == null ? ((PreferencesStore) preferences).sharedPreferences.getString(key, approve) : string;
    }

    /**
     * The Integer default is unboxed for getInt; getNotificationIconResource passes 0, so an unset
     * override with no stored key yields 0.
     */
    private Integer getIntOrDefault(Integer i, String key, Integer approve) {
        return i == null ? ((PreferencesStore) preferences).sharedPreferences.getInt(key, approve) : i;
    }
}
