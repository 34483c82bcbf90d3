/*
 * Presenter contract for the registration screen. Extending EnterCodeListener lets the same object
 * receive the SDK's outcome: either a new account or an error code.
 */
package net.teldalix.authenticator.register;

import app.util.push.listener.EnterCodeListener;

import net.teldalix.did.common.account.Account;

public interface RegisterPresenter extends EnterCodeListener {

    void setRepository(RegisterRepository repository);

    void setView(RegisterView view);

    void onAccountNameSubmitted(Account account, String username);

    void onRegistrationSucceeded();

    void onScanQrClicked();

    void onEnterCodeClicked();

    void startQrRegistrationRequest();

}
