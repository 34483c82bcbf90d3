/*
 * Operations on stored lock settings that report their results back through the set flow.
 */
package app.lock;

public interface LockPresenter {
    void setFlow(LockFlow flow);
    void enableFingerprint();
    void clearPin();
    void clearFingerprint();
    void validatePin();
    void checkFingerprintEnabled();
}
