/*
 * Decides whether and how to validate the user when a screen starts. start acts only when the
 * checker's pending-PIN flag is set, then picks fingerprint unless suspended, else PIN if one is
 * set. resume clears both the suspension and the pending flag, while suspend only blocks the
 * fingerprint choice.
 */
package net.teldalix.authenticator.application.validation;

import net.teldalix.authenticator.application.ValidationAvailability;
import net.teldalix.authenticator.application.ValidationPresenter;
import net.teldalix.authenticator.application.ValidationView;

import pin.impl.PinLockChecker;

public class DefaultValidationPresenter implements ValidationPresenter {

    /**
     * Only disables the fingerprint choice; PIN validation can still be shown while suspended.
     */
    private boolean suspended = false;

    private ValidationAvailability availability;
    private ValidationView view;
    private final PinLockChecker settings;

    public DefaultValidationPresenter(PinLockChecker settings){
        this.settings = settings;
    }

    /**
     * Determines type of validation to be used depending on availability of pin or fingerprint.
     */
    private void showValidationView() {
        // Fingerprint wins when enabled and not suspended; with neither fingerprint usable nor a
        // PIN set, nothing is shown. setAvailability and setView must have been called first,
        // because both fields are dereferenced here.
        if (availability.isFingerprintEnabled() && !suspended) {
            view.showFingerprintValidation();
        } else if (availability.isPinSet()) {
            view.showPinValidation();
        }
    }

    /**
     * Validates user locally on app resume
     */
    private void validateIfEnabled() {
        // A false flag means start does nothing at all, whatever the availability.
        boolean appInBackground = settings.getPinPending();
        if (appInBackground) {
            showValidationView();
        }
    }

    @Override
    public void start() {
        validateIfEnabled();
    }

    @Override
    public void setAvailability(ValidationAvailability availability) {
        this.availability = availability;
    }

    @Override
    public void setView(ValidationView view) {
        this.view = view;
    }

    @Override
    public void suspend() {
        suspended = true;
    }

    @Override
    public void resume() {
        suspended = false;
        // Clearing the flag means later starts show nothing until the checker sets it again.
        settings.setPinPending(false);
    }
}
