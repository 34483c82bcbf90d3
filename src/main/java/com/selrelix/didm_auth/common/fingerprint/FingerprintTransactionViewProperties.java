package com.selrelix.didm_auth.common.fingerprint;

import android.content.Context;

import injection.AppComponentProvider;

import settings.PreferencesStore;

import storage.PreferenceStore;

/**
 * Initialize and handle the transactions texts with a custom or default values
 *
 */
public class FingerprintTransactionViewProperties {
    private final PreferenceStore preferences;
    private String title;
    private String message;
    private String cancel;
    private String optionalPasscode;
    private String defaultTouchStateMessage;
    private String notRecognizedTouchState;
    private String successTouchState;
    private String notDetectedTouchState;
    private String lockoutTouchState;
    private String transactionNotAuthorizedByFingerprint;
    private Boolean forceFingerprintRegistration;
    private Boolean allowSecondPassword;
    private Boolean activePushTransaction;
    private Boolean activeQrCodeTransaction;

    /**
     * Create an instance of {@link FingerprintTransactionViewProperties} with the provided {@link Context}
     * values to provide them to the transaction interface
     *
     * @param applicationContext application context
     */
    public FingerprintTransactionViewProperties(Context applicationContext) {
        this.preferences = AppComponentProvider.getInstance(applicationContext.getApplicationContext()).getPreferenceStore();
    }

    private String resolveString(String object, String constant, String defaultString) {
        return (object == null) ? ((PreferencesStore) preferences).sharedPreferences.getString(constant, defaultString) : object;
    }

    private Boolean resolveBoolean(Boolean object, String constant, Boolean defaultBoolean) {
        return (object == null) ? ((PreferencesStore) preferences).sharedPreferences.getBoolean(constant, defaultBoolean) : object;
    }

    /**
     * This getter has been DEPRECATED and might be removed in the upcoming versions.
     * Get the default touch state when requesting a transaction
     *
     * @return default touch state message value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public String getDefaultTouchStateMessage() {
        return resolveString(defaultTouchStateMessage, "fingerp_state", "<FingerprintTransactionViewProperties.ASK_TOUCH_STATE>");
    }

    /**
     * This getter has been DEPRECATED and might be removed in the upcoming versions.
     * Get the lock out touch state when touch disabled
     *
     * @return lockout touch state message value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public String getLockoutTouchState() {
        return resolveString(lockoutTouchState, "fingerp_state_lockout", "<FingerprintTransactionViewProperties.LOCKOUT_TOUCH_STATE>");
    }

    /**
     * This getter has been DEPRECATED and might be removed in the upcoming versions.
     * Get the not detected touched state when pressed at wrong position
     *
     * @return not detected touch state message value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public String getNotDetectedTouchState() {
        return resolveString(notDetectedTouchState, "fingerp_state_error_detected", "<FingerprintTransactionViewProperties.NOT_DETECTED_TOUCH_STATE>");
    }

    /**
     * This getter has been DEPRECATED and might be removed in the upcoming versions.
     * Get the not recognized touch state when pressed outside or not recognized finger
     *
     * @return not recognized touch state message value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public String getNotRecognizedTouchState() {
        return resolveString(notRecognizedTouchState, "fingerp_state_not_recognized", "<FingerprintTransactionViewProperties.NOT_RECOGNIZED_TOUCH_STATE>");
    }

    /**
     * This getter has been DEPRECATED and might be removed in the upcoming versions.
     * Get the success touch state when the touch have been successfully recognized
     *
     * @return success touch state message value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public String getSuccessTouchState() {
        return resolveString(successTouchState, "fingerp_state_success", "<FingerprintTransactionViewProperties.SUCCESS_TOUCH_STATE>");
    }

    /**
     * This getter has been DEPRECATED and might be removed in the upcoming versions.
     * Get the not authorized by fingerprint transaction message
     *
     * @return transaction not authorized by fingerprint message value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public String getTransactionNotAuthorizedByFingerprint() {
        return resolveString(transactionNotAuthorizedByFingerprint, "FINGERPRINT_TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT", "<FingerprintTransactionViewProperties.TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT>");
    }

    /**
     * This getter has been DEPRECATED and might be removed in the upcoming versions.
     * Get the optional passcode text
     *
     * @return optional passcode text value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public String getOptionalPasscode() {
        return resolveString(optionalPasscode, "fingerp_passcode_button", "<FingerprintTransactionViewProperties.OPTIONAL_PASSCODE>");
    }


    /**
     * Get fingerprint cancel text
     *
     * @return fingerprint cancel text value
     */
    public String getCancel() {
        return resolveString(cancel, "fingerp_cancel_button", "<FingerprintTransactionViewProperties.CANCEL>");
    }

    /**
     * Get fingerprint message text
     *
     * @return fingerprint message text value
     */
    public String getMessage() {
        return resolveString(message, "fingerp_validate_message", "<FingerprintTransactionViewProperties.MESSAGE>");
    }

    /**
     * Get fingerprint title text
     *
     * @return fingerprint title text value
     */
    public String getTitle() {
        return resolveString(title, "fingerp_validate_title", "<FingerprintTransactionViewProperties.TITLE>");
    }

    /**
     * Check if a fingerprint registration should be forced
     *
     * @return retrieve the forceFingerprintRegistration configuration
     */
    public Boolean getForceFingerprintRegistration() {
        return resolveBoolean(forceFingerprintRegistration, "fingerp_registry_enable", Boolean.FALSE);
    }

    /**
     * Check if a second password should be ask for the fingerprint validation
     *
     * @return retrieve the allowSecondPassword configuration
     */
    public Boolean getAllowSecondPassword() {
        return resolveBoolean(allowSecondPassword, "fingerp_passcode_enable", Boolean.FALSE);
    }

    /**
     * Check if a fingerprint validation should happen when processing push transactions
     *
     * @return retrieve the activePushTransaction configuration
     */
    public Boolean getActivePushTransaction() {
        return resolveBoolean(activePushTransaction, "push_fingerp_validate_enable", Boolean.FALSE);
    }

    /**
     * Check if a fingerprint validation should happen when processing qr code transactions
     *
     * @return retrieve the activeQrCodeTransaction configuration
     */
    public Boolean getActiveQrCodeTransaction() {
        return resolveBoolean(activeQrCodeTransaction, "qr_fingerp_validate_enable", Boolean.FALSE);
    }

    /**
     * This setter has been DEPRECATED and might be removed in the upcoming versions.
     * Set the default touch state message
     *
     * @param defaultTouchStateMessage default touch state string value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setDefaultTouchStateMessage(String defaultTouchStateMessage) {
        this.defaultTouchStateMessage = defaultTouchStateMessage;
    }

    /**
     * This setter has been DEPRECATED and might be removed in the upcoming versions.
     * Set the lock out touch state when touch disabled
     *
     * @param lockoutTouchState lockout touch state string value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setLockoutTouchState(String lockoutTouchState) {
        this.lockoutTouchState = lockoutTouchState;
    }

    /**
     * This setter has been DEPRECATED and might be removed in the upcoming versions.
     * Set the not detected touched state when pressed at wrong position
     *
     * @param notDetectedTouchState not detected touch state string value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setNotDetectedTouchState(String notDetectedTouchState) {
        this.notDetectedTouchState = notDetectedTouchState;
    }

    /**
     * This setter has been DEPRECATED and might be removed in the upcoming versions.
     * Set the not recognized touch state when pressed outside or not recognized finger
     *
     * @param notRecognizedTouchState not recognized touch state string value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setNotRecognizedTouchState(String notRecognizedTouchState) {
        this.notRecognizedTouchState = notRecognizedTouchState;
    }

    /**
     * This setter has been DEPRECATED and might be removed in the upcoming versions.
     * Set the success touch state when the touch have been successfully recognized
     *
     * @param successTouchState success touch state string value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setSuccessTouchState(String successTouchState) {
        this.successTouchState = successTouchState;
    }

    /**
     * This setter has been DEPRECATED and might be removed in the upcoming versions.
     * Set the not authorized by fingerprint transaction message
     *
     * @param transactionNotAuthorizedByFingerprint transaction not authorized by fingerprint string value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setTransactionNotAuthorizedByFingerprint(String transactionNotAuthorizedByFingerprint) {
        this.transactionNotAuthorizedByFingerprint = transactionNotAuthorizedByFingerprint;
    }

    /**
     * This setter has been DEPRECATED and might be removed in the upcoming versions.
     * Set the optional passcode text
     *
     * @param optionalPasscode optional passcode string value
     */
    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setOptionalPasscode(String optionalPasscode) {
        this.optionalPasscode = optionalPasscode;
    }

    /**
     * Set fingerprint cancel text
     *
     * @param cancel fingerprint cancel string value
     */
    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * Set fingerprint message text
     *
     * @param message fingerprint message string value
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Set fingerprint title text
     *
     * @param title fingerprint title string value
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set forceFingerprintRegistration boolean value
     *
     * @param forceFingerprintRegistration registration force boolean value
     */
    public void setForceFingerprintRegistration(Boolean forceFingerprintRegistration) {
        this.forceFingerprintRegistration = forceFingerprintRegistration;
    }

    /**
     * Set allowSecondPassword boolean value
     *
     * @param allowSecondPassword allow second password boolean value
     */
    public void setAllowSecondPassword(Boolean allowSecondPassword) {
        this.allowSecondPassword = allowSecondPassword;
    }

    /**
     * Set activePushTransaction boolean value
     *
     * @param activePushTransaction active push transaction boolean value
     */
    public void setActivePushTransaction(Boolean activePushTransaction) {
        this.activePushTransaction = activePushTransaction;
    }

    /**
     * Set activeQrCodeTransaction boolean value
     *
     * @param activeQrCodeTransaction active qr code transaction boolean value
     */
    public void setActiveQrCodeTransaction(Boolean activeQrCodeTransaction) {
        this.activeQrCodeTransaction = activeQrCodeTransaction;
    }
}
