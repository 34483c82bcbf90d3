package net.teldalix.authenticator.accounts.view;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.privelio.authenticator.R;

import app.authenticator.core.accounts.AccountsPresenter;

import net.teldalix.did.common.account.Account;

/**
 * Pairs an account with the presenter, and answers the account's popup menu: inbox opens the
 * account's inbox, edit asks for a new name and delete asks to confirm the removal.
 */
public final class AccountWithPresenter implements PopupMenu.OnMenuItemClickListener {
    public final AccountsActivity activity;

    public final Account account;

    public final AccountsPresenter presenter;

    public AccountWithPresenter(AccountsActivity activity, Account account, AccountsPresenter presenter) {
        this.activity = activity;
        this.account = account;
        this.presenter = presenter;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.inbox_menu) {
            activity.openInbox(account);
        } else if (id == R.id.edit_menu) {
            presenter.onAccountUpdated(account);
        } else if (id == R.id.delete_menu) {
            presenter.onAccountEdited(account);
        } else {
            return false;
        }
        return true;
    }
}
