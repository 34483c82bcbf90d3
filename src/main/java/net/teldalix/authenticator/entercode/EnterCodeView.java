/*
 * Screen callbacks the enter-code presenter uses to update the UI; EnterCodeActivity implements
 * them.
 */
package net.teldalix.authenticator.entercode;

import net.teldalix.did.common.account.Account;

public interface EnterCodeView {
    void showError(String message);

    void showServerResponse(ServerResponseCode responseCode);

    void showAccountNameDialog(Account account);

    void openAccountsScreen();

    void showProgress();

    void hideProgress();

    void hideKeyboard();
}
