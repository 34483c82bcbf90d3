/*
 * Asks the SDK for stored accounts and tells the presenter which screen to show: registration when
 * there are none, the account list otherwise.
 */
package net.teldalix.authenticator.splash;

import java.util.List;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;

public class DetectIdAccountLoader implements AccountLoader {

    private DetectID detectId;

    private SplashPresenter presenter;

    public DetectIdAccountLoader(DetectID detectId) {
        this.detectId = detectId;
    }

    @Override
    public void load() {
        List<Account> accounts = detectId.getAccounts();
        // A null list counts the same as an empty one, so both lead to registration.
        if (accounts == null || accounts.isEmpty()) {
            presenter.showRegistration();
        } else {
            presenter.showAccounts(accounts);
        }
    }

    @Override
    public void setPresenter(SplashPresenter presenter) {
        // load calls this presenter, so it must be set before load runs.
        this.presenter = presenter;
    }
}
