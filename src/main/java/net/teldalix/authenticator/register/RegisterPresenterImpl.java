/*
 * Decides each next step of the registration screen. A QR click leads to a network check and a
 * camera request, while a code click opens code entry. A successful SDK registration asks the view
 * for an account name, and a submitted name is cut to the configured length limit before the
 * repository stores it. setView and setRepository must be called before any callback, because
 * every callback dereferences those fields.
 */
package net.teldalix.authenticator.register;

import android.annotation.SuppressLint;

import com.privelio.authenticator.R;

import com.google.common.base.Strings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import localization.LocalizedStrings;

import app.util.NetworkUtils;
import app.util.push.AccountUtils;

import config.AppConfigHolder;

import net.teldalix.authenticator.entercode.ServerResponseCode;
import net.teldalix.did.common.account.Account;

public class RegisterPresenterImpl implements RegisterPresenter {

    private AppConfigHolder configProvider;

    private LocalizedStrings localizer;
    private RegisterView view;
    private RegisterRepository repository;

    public RegisterPresenterImpl(AppConfigHolder configProvider, LocalizedStrings localizer) {
        this.configProvider = configProvider;
        this.localizer = localizer;
    }

    @Override
    public void setRepository(RegisterRepository repository) {
        this.repository = repository;
    }

    @Override
    public void setView(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onAccount(Account account) {
        view.showAccountNameDialog(account);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onAccountNameSubmitted(final Account account, final String accountUsername) {
        // A null or empty name saves nothing and goes straight to the accounts list.
        if(Strings.isNullOrEmpty(accountUsername)) {
            view.openAccounts();
        } else {
            // The config fetch runs on an IO thread and its result is handled on the main thread,
            // because the repository then calls the presenter, which drives the view. If the fetch
            // fails, the untruncated name is saved, so a save happens on both paths. The returned
            // Disposable is not kept.
            configProvider
                    .fetchAppConfig()
                    .map(config -> config.getAccounts().getAccount_name_limit())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            limit -> {
                                // On this path the shortened name, not the typed one, is what gets
                                // stored.
                                String limitedAccountUsername = AccountUtils.truncate(accountUsername, limit);
                                repository.saveAccountUsername(account, limitedAccountUsername);
                            },
                            throwable -> {
                                repository.saveAccountUsername(account, accountUsername);
                            });
        }
    }

    @Override
    public void onRegistrationSucceeded() {
        view.openAccounts();
    }

    @Override
    public void onEnterCode(ServerResponseCode responseCode) {
        // A failed registration response is shown as the localized message of its response code.
        view.showError(responseCode.getLocalizedMessage());
    }

    @Override
    public void onScanQrClicked() {
        // The network is checked first, so camera permission is not requested while offline.
        if(NetworkUtils.isNetworkAvailable()) {
            view.requestCameraAccess();
        } else {
            view.showError(localizer.getStringOrDefault("message_no_internet_connection_i18n", R.string.message_no_internet_connection_i18n));
        }
    }

    @Override
    public void onEnterCodeClicked() {
        view.openEnterCode();
    }

    @Override
    public void startQrRegistrationRequest() {
        repository.startQrRegistration();
    }
}
