/*
 * Stand-in for Goldfinger's Warning (see Goldfinger.java): an attempt that did not end the
 * authentication, either an unrecognised finger or one of FingerprintManager's acquire hints.
 */
package co.infinum.goldfinger;

import android.hardware.fingerprint.FingerprintManager;

public enum Warning {
    FAILURE,
    PARTIAL,
    INSUFFICIENT,
    DIRTY,
    TOO_SLOW,
    TOO_FAST;

    static Warning fromHelpCode(int helpCode) {
        switch (helpCode) {
            case FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL:
                return PARTIAL;
            case FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY:
                return DIRTY;
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW:
                return TOO_SLOW;
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST:
                return TOO_FAST;
            default:
                return INSUFFICIENT;
        }
    }
}
