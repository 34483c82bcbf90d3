/*
 * Holds display settings for a token progress bar. Each getter returns the value set through its
 * setter if that value is non-null. Otherwise it reads a fixed key from the SharedPreferences
 * behind the app component's preference store, and if the key is absent it returns a built-in
 * default. Setting a property back to null makes it fall through to the stored or default value
 * again.
 */
package com.selrelix.didm_auth.otp_auth;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Keep;

import f3.PreferenceStore;

import tc.PreferencesStore;

import ve.AppComponentProvider;

@Keep
public class TokenViewProperties {

    //// BackgroundColor, HEX
    private String PROGRESS_BAR_BACKGROUND_COLOR = null;

    /**
     * Hex colour string; null means read the stored value or the default.
     */
    private String PROGRESS_BAR_COLOR = null;

    private String FONT_COLOR = null;

    /**
     * Null means the height comes from the stored preference, or from the default of 50.
     */
    private Integer PROGRESS_BAR_HEIGHT = null;

    private Boolean PROGRESS_BAR_ROUND_CORNERS = null;

    /**
     * Taken from the application-level component, so it outlives the Context passed to the
     * constructor.
     */
    private final PreferenceStore persistenceEncrypted;

    public TokenViewProperties(Context context) {
        persistenceEncrypted = AppComponentProvider.getComponent(context.getApplicationContext()).getPreferenceStore();
    }

    /**
     * An explicit value always wins, even an empty string; the preference lookup happens only when
     * it is null.
     */
    private String getDataString(String customData, String idNameUser, String defaultStatic){
        // Casts to the concrete PreferencesStore to reach its preferences, so any other store type
        // fails with ClassCastException here.
        return customData == null ? ((PreferencesStore) persistenceEncrypted).preferences.getString(idNameUser, defaultStatic) : customData;
    }

    private Boolean getDataBoolean(Boolean customData, String idNameUser, Boolean defaultStatic){
        return customData == null ? ((PreferencesStore) persistenceEncrypted).preferences.getBoolean(idNameUser, defaultStatic) : customData;
    }

    private Integer getDataIntenger(Integer customData, String idNameUser, Integer defaultStatic){
        return customData == null ? ((PreferencesStore) persistenceEncrypted).preferences.getInt(idNameUser, defaultStatic) : customData;
    }

    public String getProgressBarBackgroundColor() {
        return getDataString(PROGRESS_BAR_BACKGROUND_COLOR,"customColorBackgroundProgressBar","#444444");
    }

    public void setProgressBarBackgroundColor(String progressBarBackgroundColor) {
         PROGRESS_BAR_BACKGROUND_COLOR = progressBarBackgroundColor;
    }

    public String getProgressBarColor() {
        return getDataString(PROGRESS_BAR_COLOR,"customColorProgressBar","#C9D800");
    }

    public void setProgressBarColor(String progressBarColor) {
        PROGRESS_BAR_COLOR = progressBarColor;
    }

    public Integer getHeight() {
        return getDataIntenger(PROGRESS_BAR_HEIGHT,"customHeightProgressBar",50);
    }

    public void setHeight(Integer height) {
        PROGRESS_BAR_HEIGHT = height;
    }

    public String getFontColor() {
        // Color.BLACK is 0xFF000000, so the default is "ff000000": eight hex digits with no
        // leading '#', unlike the other colour defaults.
        return getDataString(FONT_COLOR,"customColorText", Integer.toHexString(Color.BLACK));
    }

    public void setFontColor(String fontColor) {
        FONT_COLOR = fontColor;
    }

    public Boolean getRoundCorners() {
        // Returns a boxed Boolean; an explicitly set non-null value is returned without consulting
        // preferences.
        return getDataBoolean(PROGRESS_BAR_ROUND_CORNERS,"cornerRoundProgressBar", false);
    }

    public void setRoundCorners(Boolean roundCorners) {
        PROGRESS_BAR_ROUND_CORNERS = roundCorners;
    }
}
