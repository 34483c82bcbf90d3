/*
 * Turns user events on the accounts screen into calls on two views: AccountDetailsView for display
 * and AccountsView for account operations. Both must be set before other methods run, since each
 * uses them unchecked. Loading goes out through view.showNoAccounts and comes back as showAccounts
 * or showError; removal and renaming come back as onBackPressed or onAccountDeleted, which both
 * reload the list.
 */
package app.authenticator.core.accounts.presenter;

import com.privelio.authenticator.R;

import app.authenticator.core.accounts.AccountDetailsView;
import app.authenticator.core.accounts.AccountsPresenter;
import app.authenticator.core.accounts.AccountsView;
import config.AppConfigHolder;
import localization.LocalizedStrings;
import app.util.NetworkUtils;
import app.util.push.AccountUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.teldalix.did.common.account.Account;

public class AccountsPresenterUi implements AccountsPresenter {
    private AppConfigHolder appConfigHolder;
    private LocalizedStrings localizedStrings;
    private AccountsView view;
    private AccountDetailsView detailsView;

    public AccountsPresenterUi(AppConfigHolder appConfigHolder, LocalizedStrings localizedStrings) {
        this.appConfigHolder = appConfigHolder;
        this.localizedStrings = localizedStrings;
    }

    /**
     * Shared by onBackPressed and onAccountDeleted: clears old messages and asks the data side to
     * fetch accounts again.
     */
    private void resetView() {
        detailsView.clearMessages();
        view.showNoAccounts();
    }

    @Override
    public void loadAccounts() {
        detailsView.showDetails();
        view.showNoAccounts();
    }

    @Override
    public void setView(AccountsView view) {
        this.view = view;
    }

    @Override
    public void setDetailsView(AccountDetailsView view) {
        this.detailsView = view;
    }

    @Override
    public void showAccounts(List<Account> accounts) {
        detailsView.clearMessages();
        detailsView.showList(accounts);
    }

    @Override
    public void onAccountSelected(Account account) {
        detailsView.showAccount(account);
    }

    @Override
    public void onAccountRenamed(Account account, String newName) {
        // Cuts the name to the configured length; if the limit can't be read the name is used as given
        this.appConfigHolder.fetchAppConfig().map((config -> {
            // Config is fetched and mapped on an io thread; both result branches then run on the
            // main thread.
            return config.getAccounts().getAccount_name_limit();
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((limit) -> {
            view.renameAccount(account, AccountUtils.truncate(newName, limit.intValue()));
        }, (error) -> {
            view.renameAccount(account, newName);
        });
    }

    @Override
    public void onAddAccount() {
        detailsView.showProgress();
    }

    @Override
    public void onAccountRemoved(Account account) {
        // Shows details before the data side removes the account; the data side then calls
        // onBackPressed, which reloads the list.
        detailsView.showDetails();
        view.removeAccount(account);
    }

    @Override
    public void onRefresh() {
        // In this class only showError sets loading back to false.
        detailsView.setLoading(true);
    }

    @Override
    public void onAccountUpdated(Account account) {
        detailsView.showEditor(account);
    }

    @Override
    public void onBackPressed() {
        resetView();
    }

    @Override
    public void onAccountDeleted(Account account) {
        resetView();
    }

    @Override
    public void showError() {
        // Undoes the loading flag set by onRefresh and the progress shown by onAddAccount.
        detailsView.clearMessages();
        detailsView.setLoading(false);
        detailsView.hideProgress();
    }

    @Override
    public void onAccountEdited(Account account) {
        // Removal confirmation is offered only with a network; otherwise the title shows the
        // no-connection text, looked up by key with the resource id as second argument.
        if (NetworkUtils.isNetworkAvailable()) {
            detailsView.showRemoveConfirmation(account);
        } else {
            detailsView.showTitle(this.localizedStrings.getStringOrDefault("message_no_internet_connection_i18n", R.string.message_no_internet_connection_i18n));
        }
    }
}
