/*
 * Decides whether to demand PIN entry when an activity resumes. The pending flag becomes true when
 * the app has just come back from the background and a stored PIN has the configured length. Once
 * set, the flag stays true until setPinPending clears it, and checkPinOnResume skips recomputing
 * while it is true.
 */
package pin.impl;

import android.app.Activity;

import com.privelio.authenticator.R;

import app.util.AppVisibilityTracker;

import storage.SecureStorage;

public class PinLockChecker {
    private final SecureStorage storage;
    private boolean pinPending = false;

    public PinLockChecker(SecureStorage storage) {
        this.storage = storage;
    }

    public void checkPinOnResume(Activity activity) {
        // Keeps a pending request from being wiped by later resumes while the app stays in the
        // foreground.
        if(pinPending)
            return;

        // A null PIN, or one of a different length, counts as no PIN set, so no lock is requested.
        boolean validLength = isPinLengthValid(
            storage.get("PIN_TAG"),
            activity.getResources().getInteger(R.integer.pin_length)
        );

        // For example, previous state BACKGROUND and current state anything else, with a PIN of
        // the right length, gives true.
        pinPending = AppVisibilityTracker.getInstance().getPreviousState() == AppVisibilityTracker.VisibilityState.BACKGROUND &&
                AppVisibilityTracker.getInstance().getCurrentState() != AppVisibilityTracker.VisibilityState.BACKGROUND &&
                validLength;
    }

    public void setPinPending(boolean pendingState) {
        pinPending = pendingState;
    }

    public boolean getPinPending() {
        return pinPending;
    }

    public boolean isPinLengthValid(String pin, int pinLength) {
        return pin != null && pin.length() == pinLength;
    }
}
