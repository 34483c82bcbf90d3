/*
 * Relays PIN input to the presenter and passes presenter results on to the navigator. setPresenter
 * and setNavigator must be called first, because the other methods use both fields without null
 * checks.
 */
package pin.flow;

import pin.PinFlow;
import pin.PinNavigator;
import pin.PinPresenter;

public class PinFlowController implements PinFlow {
    private PinPresenter presenter;
    private PinNavigator navigator;

    @Override
    public void setPresenter(PinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setNavigator(PinNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void submitPin(String pin) {
        presenter.verifyPin(pin);
    }

    @Override
    public void confirmPin(String pin, String confirmationPin) {
        // equals is called on confirmationPin, so it must be non-null; a null pin simply counts as
        // a mismatch. Only a match is saved, and the presenter then calls back acceptPin.
        if(confirmationPin.equals(pin))
            savePin(confirmationPin);
        else
            navigator.onPinMismatch();
    }

    @Override
    public void rejectPin() {
        navigator.onPinMismatch();
    }

    @Override
    public void acceptPin() {
        // The navigator is told the PIN was set before it is told the flow is complete.
        navigator.onPinSet();
        navigator.onFlowComplete();
    }

    public void savePin(String pin) {
        this.presenter.savePin(pin);
    }
}
