/*
 * Declares two outcome callbacks: one for success, one for cancellation.
 */
package net.teldalix.did.common.fingerprint;

public interface FingerprintOutcomeListener {
    void onSuccess();
    void onCancel();
}
