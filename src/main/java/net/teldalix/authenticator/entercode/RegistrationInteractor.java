/*
 * Operations the enter-code presenter delegates: device registration, presenter wiring and saving
 * an account name.
 */
package net.teldalix.authenticator.entercode;

import net.teldalix.did.common.account.Account;

public interface RegistrationInteractor {

    void registerDevice(String code);

    void setPresenter(EnterCodePresenter presenter);

    void saveAccountName(Account account, String accountName);
}
