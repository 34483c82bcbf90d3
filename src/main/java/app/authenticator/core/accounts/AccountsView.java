/*
 * Account operations the presenter delegates; AccountPresenterImpl carries them out and reports
 * back through AccountsPresenter.
 */
package app.authenticator.core.accounts;

import net.teldalix.did.common.account.Account;

public interface AccountsView {

    void showNoAccounts();

    void setPresenter(AccountsPresenter presenter);

    void removeAccount(Account account);

    void renameAccount(Account account, String newUsername);
}
