package app.accounts;

import com.selrelix.didm_auth.common.account.entities.Account;

import app.sdk.auth.AuthManager;

/**
 * Pairs an account with the presenter, and is stored on the popup menu wrapper.
 */
public final class AccountWithPresenter {
    public final Account account;

    public final AuthManager presenter;

    static {
        new AccountWithPresenterCompanion(0);
    }

    public AccountWithPresenter(Account account, AuthManager presenter) {
        this.account = account;
        this.presenter = presenter;
    }
}
