/*
 * Carries out account operations on the DetectID SDK and reports each outcome to the
 * AccountsPresenter passed to setPresenter, which must run first since every path calls it.
 * Listing, removal and renaming each end in a presenter call that updates or reloads the screen.
 */
package app.authenticator.core.accounts.data;

import android.content.Context;

import java.util.List;

import app.authenticator.core.accounts.AccountsPresenter;
import app.authenticator.core.accounts.AccountsView;
import storage.SecureStorage;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;

public class AccountPresenterImpl implements AccountsView {
    private final Context context;
    private final SecureStorage storage;
    /**
     * Holds the presenter despite its name; null until setPresenter runs.
     */
    private AccountsPresenter view;

    public AccountPresenterImpl(Context context, SecureStorage storage) {
        this.context = context;
        this.storage = storage;
    }

    private void clearPinStore() {
        storage.clearAuthData("PIN_STORE");
    }

    @Override
    public void showNoAccounts() {
        List<Account> accounts = DetectID.sdk(context).getAccounts();
        // A null or empty list is reported through showError rather than as an empty list.
        if (accounts != null && !accounts.isEmpty()) {
            view.showAccounts(accounts);
        } else {
            view.showError();
        }
    }

    @Override
    public void setPresenter(AccountsPresenter presenter) {
        view = presenter;
    }

    @Override
    public void removeAccount(Account account) {
        DetectID.sdk(context).removeAccount(account);
        // The stored PIN is only needed while at least one account exists
        if (!DetectID.sdk(context).existAccounts()) {
            clearPinStore();
        }
        view.onBackPressed();
    }

    @Override
    public void renameAccount(Account account, String newUsername) {
        DetectID.sdk(context).setAccountUsername(account, newUsername);
        // In AccountsPresenterUi this resets the view, which fetches the list again so the new
        // username appears.
        view.onAccountDeleted(account);
    }
}
