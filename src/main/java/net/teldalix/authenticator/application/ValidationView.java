package net.teldalix.authenticator.application;

/**
 * Screens a ValidationPresenter can open to validate the user locally.
 */
public interface ValidationView {

    /**
     * Starts fingerprint validation view
     */
    void showFingerprintValidation();

    /**
     * Starts pin validation view
     */
    void showPinValidation();
}
