/*
 * Stand-in for Goldfinger's Error (see Goldfinger.java): why a fingerprint attempt ended,
 * mapped from FingerprintManager's error codes.
 */
package co.infinum.goldfinger;

import android.hardware.fingerprint.FingerprintManager;

public enum Error {
    HARDWARE_UNAVAILABLE,
    NO_FINGERPRINTS,
    TIMEOUT,
    CANCELED,
    LOCKOUT,
    LOCKOUT_PERMANENT,
    UNKNOWN;

    static Error fromErrorCode(int errorCode) {
        switch (errorCode) {
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                return HARDWARE_UNAVAILABLE;
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                return TIMEOUT;
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
            case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
                return CANCELED;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                return LOCKOUT;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                return LOCKOUT_PERMANENT;
            case FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS:
                return NO_FINGERPRINTS;
            default:
                return UNKNOWN;
        }
    }
}
