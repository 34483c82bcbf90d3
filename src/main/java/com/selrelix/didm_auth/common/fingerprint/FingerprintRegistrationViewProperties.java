package com.selrelix.didm_auth.common.fingerprint;

import android.content.Context;

import injection.AppComponentProvider;

import settings.PreferencesStore;

import storage.PreferenceStore;

/**
 *  This class has been DEPRECATED and might be removed in the upcoming versions.
 * <br/>
 * Initialize and handle the fingerprint registration texts with a custom or default values
 * @see FingerprintTransactionViewProperties
 *
 */
@Deprecated(forRemoval = true, since = "9.2.0")
public class FingerprintRegistrationViewProperties {

    private final PreferenceStore preferences;
    private String title;
    private String settings;
    private String message;
    private String cancel;

    /**
     * Create an instance of {@link FingerprintRegistrationViewProperties} with the provided {@link Context}
     * values to provide them to the transaction interface
     *
     * @param applicationContext application context
     */
    public FingerprintRegistrationViewProperties(Context applicationContext) {
        this.preferences = AppComponentProvider.getInstance(applicationContext.getApplicationContext()).getPreferenceStore();
    }

    private String resolveString(String object, String constant, String defaultString) {
        return(object == null) ? ((PreferencesStore) preferences).sharedPreferences.getString(constant, defaultString) : object;
    }

    /**
     * Get fingerprint registration cancel text
     *
     * @return fingerprint registration cancel text value
     */
    public String getCancel() {
        return resolveString(cancel, "fingerp_regstry_cancel_button", "<FingerprintRegistrationViewProperties.CANCEL>");
    }

    /**
     * Get fingerprint registration message text
     *
     * @return fingerprint registration message text value
     */
    public String getMessage() {
        return resolveString(message, "fingerp_registry_message", "<FingerprintRegistrationViewProperties.MESSAGE>");
    }

    /**
     * Get fingerprint registration settings text
     *
     * @return fingerprint registration settings text value
     */
    public String getSettings() {
        return resolveString(settings, "fingerp_regstry_button", "<FingerprintRegistrationViewProperties.CONFIRM>");
    }

    /**
     * Get fingerprint registration title text
     *
     * @return fingerprint registration title text value
     */
    public String getTitle() {
        return resolveString(title, "fingerp_title", "<FingerprintRegistrationViewProperties.TITLE>");
    }

    /**
     * Set fingerprint registration cancel text
     *
     * @param cancel fingerprint registration cancel text
     */
    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * Set fingerprint registration message text
     *
     * @param message fingerprint registration message text
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Set fingerprint registration settings text
     *
     * @param settings fingerprint registration settings text
     */
    public void setSettings(String settings) {
        this.settings = settings;
    }

    /**
     * Set fingerprint registration title text
     *
     * @param title fingerprint registration title text
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
