/*
 * Screen-side operations of PIN entry: wiring up collaborators, submitting or confirming a PIN,
 * and the accept or reject outcomes that the presenter reports back.
 */
package pin;

public interface PinFlow{
    void setPresenter(PinPresenter presenter);
    void setNavigator(PinNavigator navigator);
    void submitPin(String pin);
    void confirmPin(String pin, String confirmationPin);
    void rejectPin();
    void acceptPin();
}
