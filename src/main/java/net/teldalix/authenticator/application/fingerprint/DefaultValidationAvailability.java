/*
 * Answers the availability questions from secure storage. Fingerprint counts as enabled when a
 * non-empty value is stored under its tag. Whether a PIN is set is decided by the checker's length
 * test on the stored PIN value against the configured pin length.
 */
package net.teldalix.authenticator.application.fingerprint;

import android.content.Context;

import com.privelio.authenticator.R;

import com.google.common.base.Strings;

import net.teldalix.authenticator.application.ValidationAvailability;

import pin.impl.PinLockChecker;

import storage.SecureStorage;

public class DefaultValidationAvailability implements ValidationAvailability {

    private final Context context;
    private final SecureStorage secureStorage;
    private final PinLockChecker pinValidator;

    public DefaultValidationAvailability(Context context, SecureStorage secureStorage, PinLockChecker pinValidator){
        this.context = context;
        this.secureStorage = secureStorage;
        this.pinValidator = pinValidator;
    }

    @Override
    public boolean isFingerprintEnabled() {
        // Guava's isNullOrEmpty treats a missing value and an empty string alike, so both mean not
        // enabled.
        return !Strings.isNullOrEmpty(secureStorage.get("FINGERPRINT_TAG"));
    }

    @Override
    public boolean isPinSet() {
        String userPin = secureStorage.get("PIN_TAG");
        // The outcome rests entirely on isPinLengthValid, given the stored value and the integer
        // resource pin_length.
        return pinValidator.isPinLengthValid(userPin, context.getResources().getInteger(R.integer.pin_length));
    }
}
