/*
 * Data-side contract for registration: it starts the SDK's QR flow and stores an account's chosen
 * username.
 */
package net.teldalix.authenticator.register;

import net.teldalix.did.common.account.Account;

public interface RegisterRepository {

    void startQrRegistration();

    void setPresenter(RegisterPresenter presenter);

    void saveAccountUsername(Account account, String username);

}
