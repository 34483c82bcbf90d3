/*
 * Presenter contract for the enter-code screen; onAccount and onEnterCode come through the
 * inherited EnterCodeListener.
 */
package net.teldalix.authenticator.entercode;

import app.util.push.listener.EnterCodeListener;

import net.teldalix.did.common.account.Account;

public interface EnterCodePresenter extends EnterCodeListener {
    void onAccountSaved();

    void onAccountNameEntered(Account account, String accountName);

    void onCodeEntered(String code);

    /**
     * Must be called before code submission or naming, because both go through the interactor.
     */
    void setRegistrationInteractor(RegistrationInteractor registrationInteractor);

    void setView(EnterCodeView view);
}
