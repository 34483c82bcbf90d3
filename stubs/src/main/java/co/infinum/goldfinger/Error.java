/*
 * Stand-in for Goldfinger's Error (see Goldfinger.java): why a fingerprint attempt ended. The app
 * tells a lockout from every other end, so FingerprintManager's error codes map to these two.
 */
package co.infinum.goldfinger;

import android.hardware.fingerprint.FingerprintManager;

public enum Error {
    LOCKOUT,
    OTHER;

    static Error fromErrorCode(int errorCode) {
        return errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT ? LOCKOUT : OTHER;
    }
}
