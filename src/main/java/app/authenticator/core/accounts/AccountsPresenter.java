/*
 * Presenter contract for the accounts screen. setView and setDetailsView must run before any other
 * call, because the implementation shown uses both views unchecked. showAccounts and showError are
 * the callbacks the data side uses to answer a load.
 */
package app.authenticator.core.accounts;

import java.util.List;

import net.teldalix.did.common.account.Account;

public interface AccountsPresenter {

    void loadAccounts();

    void setView(AccountsView view);

    void setDetailsView(AccountDetailsView detailsView);

    void showAccounts(List<Account> accounts);

    void onAccountSelected(Account account);

    void onAccountRenamed(Account account, String newName);

    void onAddAccount();

    void onAccountRemoved(Account account);

    void onRefresh();

    void onAccountUpdated(Account account);

    void onBackPressed();

    void onAccountDeleted(Account account);

    void showError();

    void onAccountEdited(Account account);
}
