/*
 * Callbacks of the lock screen flow: the presenter and view are injected through setters, and the
 * other methods relay PIN and fingerprint events between them.
 */
package app.lock;

public interface LockFlow {
    void onPinSubmitted();
    void setPresenter(LockPresenter presenter);
    void setView(LockView view);
    void updateFingerprintState(boolean fingerprintAvailable);
    void onPinStateChanged(boolean pinEnabled, int result);
    void onEnableFingerprint();
    void onFingerprintToggle(boolean on);
    void onClearPin();
    void setPinEnabled(boolean enabled);
    void onPinDisabled();
    void startPinAndFingerprintSetup();
    void checkFingerprint();
    void onClearFingerprint();
}
