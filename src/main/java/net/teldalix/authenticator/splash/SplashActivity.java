/*
 * Entry screen that wires a presenter and an account loader together, then lets the loader's
 * result choose the next screen. After injection in onCreate, the activity links presenter,
 * navigator and loader in both directions. Each onResume starts a load, and the presenter answers
 * through goToAccounts or goToRegister, which open the target activity and finish this one.
 */
package net.teldalix.authenticator.splash;

import android.content.Intent;
import android.os.Bundle;

import config.AppConfigHolder;

import dagger.android.AndroidInjection;

import net.teldalix.authenticator.accounts.view.AccountsActivity;
import net.teldalix.authenticator.application.base.ValidationBaseActivity;
import net.teldalix.authenticator.register.RegisterActivity;

public class SplashActivity extends ValidationBaseActivity implements SplashNavigator {

    SplashPresenter presenter;

    AccountLoader accountLoader;

    AppConfigHolder appConfigHolder;

    @Override
    public void goToAccounts() {
        Intent intent = new Intent(this, AccountsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void goToRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills presenter, accountLoader and appConfigHolder, and it must run before the
        // wiring below reads them.
        AndroidInjection.inject(this);

        presenter.setNavigator(this);
        presenter.setLoader(accountLoader);
        // The loader needs the presenter to report its result, which closes the loop from
        // presenter to loader and back.
        accountLoader.setPresenter(presenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen closes once it has navigated, so back from the next screen leaves the app.
        presenter.start();
    }
}
