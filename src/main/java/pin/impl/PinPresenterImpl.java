/*
 * Checks a PIN against the one stored under "PIN_TAG" and saves new PINs there, reporting to the
 * view through acceptPin or rejectPin. setView must be called before verifying or saving.
 */
package pin.impl;

import pin.PinFlow;
import pin.PinPresenter;

import storage.SecureStorage;

public class PinPresenterImpl implements PinPresenter {
    private PinFlow view;
    private final SecureStorage storage;

    public PinPresenterImpl(SecureStorage secureStorage) {
        this.storage = secureStorage;
    }

    @Override
    public void setView(PinFlow view) {
        this.view = view;
    }

    @Override
    public void verifyPin(String pin) {
        if(matchesSavedPin(pin))
            view.acceptPin();
        else
            view.rejectPin();
    }

    @Override
    public void savePin(String pin) {
        storage.put("PIN_TAG", pin);
        // Saving always ends in acceptance, which in PinFlowController leads to onPinSet and then
        // onFlowComplete.
        view.acceptPin();
    }

    private boolean matchesSavedPin(String pin) {
        String savedPin = storage.get("PIN_TAG");

        // A missing stored PIN never matches, and neither does a null submitted PIN.
        return savedPin != null && savedPin.equals(pin);
    }
}
