/*
 * Declares how splash-screen account loading reports its result to a presenter.
 */
package net.teldalix.authenticator.splash;

/**
 * Accounts loader.
 */
public interface AccountLoader {

    void load();

    void setPresenter(SplashPresenter presenter);
}
