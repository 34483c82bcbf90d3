/*
 * Verifies and stores PINs and reports the outcome to the attached PinFlow.
 */
package pin;

public interface PinPresenter {
    void verifyPin(String pin);
    void savePin(String pin);
    void setView(PinFlow view);
}
