/*
 * Display operations for the accounts screen; AccountsPresenterUi calls them to show lists, single
 * accounts, editors and removal confirmations, and to switch progress, loading and messages.
 */
package app.authenticator.core.accounts;

import java.util.List;

import net.teldalix.did.common.account.Account;

public interface AccountDetailsView {

    void showDetails();

    void showTitle(String title);

    void setLoading(boolean loading);

    void showList(List<Account> accounts);

    void showAccount(Account account);

    void showEditor(Account account);

    void showRemoveConfirmation(Account account);

    void hideProgress();

    void showProgress();

    void clearMessages();
}
