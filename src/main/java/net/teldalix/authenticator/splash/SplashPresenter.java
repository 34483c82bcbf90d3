/*
 * Presenter contract for the splash screen: the loader answers through showAccounts or
 * showRegistration, and the navigator and loader are set from outside.
 */
package net.teldalix.authenticator.splash;

import java.util.List;

import net.teldalix.did.common.account.Account;

public interface SplashPresenter {

    void showAccounts(List<Account> accounts);

    /**
     * Shows registration screen
     */
    void showRegistration();

    void start();

    void setNavigator(SplashNavigator navigator);

    void setLoader(AccountLoader loader);
}
