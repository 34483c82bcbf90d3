/*
 * Display callbacks the flow drives: lock steps, the PIN switch and fingerprint controls.
 */
package app.lock;

public interface LockView {
    void showStep(int result);
    void hideFingerprintSetup();
    void setPinEnabled(boolean pinEnabled);
    void showFingerprintState(boolean fingerprintEnabled);
    void showChangePin();
    void showFingerprintPrompt();
}
