/*
 * Forwards start to the loader and turns the loader's answer into navigation. Both collaborators
 * arrive through setters, so setLoader and setNavigator must run before start.
 */
package net.teldalix.authenticator.splash;

import java.util.List;

import com.google.common.base.Preconditions;

import config.AppConfigHolder;

import net.teldalix.did.common.account.Account;

public class SplashPresenterImpl implements SplashPresenter {

    private SplashNavigator navigator;

    private AccountLoader loader;

    public SplashPresenterImpl(
        AppConfigHolder appConfigHolder) {
    }

    @Override
    public void start() {
        loader.load();
    }

    @Override
    public void showAccounts(List<Account> accounts) {
        Preconditions.checkNotNull(accounts);
        // checkElementIndex(0, size) throws IndexOutOfBoundsException for an empty list, so an
        // empty list never reaches goToAccounts; for example, size 0 fails and size 1 passes.
        Preconditions.checkElementIndex(0, accounts.size());

        navigator.goToAccounts();
    }

    @Override
    public void setLoader(AccountLoader loader) {
        this.loader = loader;
    }

    @Override
    public void setNavigator(SplashNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void showRegistration() {
        navigator.goToRegister();
    }
}
