/*
 * Coordinates the lock settings screen between a LockView and a LockPresenter, which must both be
 * injected before any event arrives because the handlers dereference them. User events go to the
 * presenter, which updates storage and calls back into this class, and this class then updates the
 * view. The pinMode flag, set whenever PIN state is reported, decides whether turning fingerprint
 * on enables it at once or first asks the view for a prompt.
 */
package app.lock.flow;

import app.lock.LockFlow;
import app.lock.LockPresenter;
import app.lock.LockView;

import net.teldalix.authenticator.utils.views.ValidationRequestType;

public class LockFlowImpl implements LockFlow {

    private LockView view;
    private LockPresenter presenter;

    /**
     * True after the last report said a PIN is enabled; only handleFingerprintPrompt reads it.
     */
    private boolean pinMode = false;

    private void requestFingerprintCheck() {
        presenter.checkFingerprintEnabled();
    }

    private void handleFingerprintPrompt() {
        if (pinMode) {
            onEnableFingerprint();
        } else {
            view.showFingerprintPrompt();
        }
    }

    private void validatePin() {
        presenter.validatePin();
    }

    private void showCreatePin() {
        view.showStep(ValidationRequestType.CREATE_PIN_REQUEST.ordinal());
    }

    private void showChangePin() {
        view.showChangePin();
    }

    @Override
    public void onPinSubmitted() {
        // The presenter answers validation synchronously through setPinEnabled, which updates
        // pinMode and the view; the fingerprint check then refreshes the fingerprint switch.
        validatePin();
        requestFingerprintCheck();
    }

    @Override
    public void setPresenter(LockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setView(LockView view) {
        this.view = view;
    }

    @Override
    public void updateFingerprintState(boolean fingerprintAvailable) {
        view.showFingerprintState(fingerprintAvailable);
    }

    @Override
    public void onPinStateChanged(boolean pinEnabled, int result) {
        pinMode = pinEnabled;
        if (pinEnabled) {
            // The view receives the enum ordinal, so reordering ValidationRequestType changes
            // which step is shown.
            showCreatePin();
        } else {
            showChangePin();
        }
    }

    @Override
    public void onEnableFingerprint() {
        presenter.enableFingerprint();
    }

    @Override
    public void onFingerprintToggle(boolean on) {
        if (on) {
            handleFingerprintPrompt();
        } else {
            view.hideFingerprintSetup();
        }
    }

    @Override
    public void onClearPin() {
        presenter.clearPin();
    }

    @Override
    public void setPinEnabled(boolean enabled) {
        pinMode = enabled;
        view.setPinEnabled(enabled);
    }

    @Override
    public void onPinDisabled() {
        // Like setPinEnabled(false), this also clears pinMode.
        pinMode = false;
        view.setPinEnabled(false);
    }

    @Override
    public void startPinAndFingerprintSetup() {
        view.setPinEnabled(true);
        view.showStep(ValidationRequestType.CREATE_PIN_AND_ENABLE_FINGERPRINT_REQUEST.ordinal());
    }

    @Override
    public void checkFingerprint() {
        presenter.checkFingerprintEnabled();
    }

    @Override
    public void onClearFingerprint() {
        presenter.clearFingerprint();
    }
}
