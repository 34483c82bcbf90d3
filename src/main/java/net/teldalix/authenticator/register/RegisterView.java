/*
 * Actions the registration presenter asks of its screen: dialogs, navigation, camera permission
 * and error messages.
 */
package net.teldalix.authenticator.register;

import net.teldalix.did.common.account.Account;

public interface RegisterView {

    void showAccountNameDialog(Account account);

    void requestCameraAccess();

    void openEnterCode();

    void openAccounts();

    void showError(String errorMessage);

}
