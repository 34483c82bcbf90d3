/*
 * Persists PIN and fingerprint settings in SecureStorage and reports each change back to the
 * LockFlow, which must be set through setFlow before any other call. Fingerprint state is a single
 * stored key: enabling writes it, clearing removes it, and both then ask the flow to re-check,
 * which calls checkFingerprintEnabled and pushes the result to the view.
 */
package app.lock.impl;

import android.content.Context;

import com.privelio.authenticator.R;

import com.google.common.base.Strings;

import app.lock.LockFlow;
import app.lock.LockPresenter;

import storage.SecureStorage;

import app.util.push.PushSetupHelper;

import pin.impl.PinLockChecker;

public class LockPresenterImpl implements LockPresenter {

    private final PushSetupHelper pushHelper;

    private final Context context;
    private final SecureStorage store;
    private final PinLockChecker pinValidator;
    private LockFlow flow;

    public LockPresenterImpl(Context context, SecureStorage store,
                             PinLockChecker pinValidator,
                             PushSetupHelper pushHelper) {
        this.context = context;
        this.store = store;
        this.pinValidator = pinValidator;
        this.pushHelper = pushHelper;
    }

    @Override
    public void setFlow(LockFlow flow) {
        this.flow = flow;
    }

    @Override
    public void enableFingerprint() {
        store.put("FINGERPRINT_TAG", "FINGERPRINT_TAG");
        flow.checkFingerprint();
    }

    @Override
    public void clearPin() {
        store.remove("PIN_TAG");
        flow.onPinDisabled();
    }

    @Override
    public void clearFingerprint() {
        store.remove("FINGERPRINT_TAG");
        flow.checkFingerprint();
    }

    @Override
    public void validatePin() {
        String pinNumber = store.get("PIN_TAG");
        // A PIN counts as set only when pinValidator accepts its length against the pin_length
        // integer resource.
        int pinLength = context.getResources().getInteger(R.integer.pin_length);
        boolean validPin = pinValidator.isPinLengthValid(pinNumber, pinLength);
        pushHelper.configureTransactionView(context);
        flow.setPinEnabled(validPin);
    }

    @Override
    public void checkFingerprintEnabled() {
        // Any non-empty stored value means enabled; a missing or empty one means disabled.
        boolean enabled = !Strings.isNullOrEmpty(store.get("FINGERPRINT_TAG"));
        flow.updateFingerprintState(enabled);
    }
}
