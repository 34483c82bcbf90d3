/*
 * Presenter for registering the device with an entered code and naming the resulting account.
 * onCodeEntered sends the code through the registration interactor when the network is up. The
 * EnterCodeListener callbacks onEnterCode and onAccount show the server response and open the
 * naming dialog. The entered name passes through onAccountNameEntered, is trimmed to the
 * configured limit and saved by the interactor, and onAccountSaved then opens the accounts screen.
 */
package net.teldalix.authenticator.entercode;

import com.privelio.authenticator.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import config.AppConfigHolder;

import localization.LocalizedStrings;

import app.util.NetworkUtils;
import app.util.push.AccountUtils;

import net.teldalix.did.common.account.Account;

public class DefaultEnterCodePresenter implements EnterCodePresenter {

    /**
     * Both view and registrationInteractor stay null until their setters run, and every callback
     * dereferences one of them.
     */
    private EnterCodeView view;
    private RegistrationInteractor registrationInteractor;
    private AppConfigHolder configProvider;
    private LocalizedStrings translator;

    public DefaultEnterCodePresenter(AppConfigHolder configProvider, LocalizedStrings translator) {
        this.configProvider = configProvider;
        this.translator = translator;
    }

    @Override
    public void setView(EnterCodeView view) {
        this.view = view;
    }

    /**
     * Asks the user to name the registered account.
     */
    @Override
    public void onAccount(Account account) {
        // Calls showProgress before opening the dialog that collects the account name.
        view.showProgress();
        view.showAccountNameDialog(account);
    }

    @Override
    public void onAccountSaved() {
        view.hideKeyboard();
        view.openAccountsScreen();
    }

    @Override
    public void onAccountNameEntered(Account account, String name) {
        // The config is fetched on the IO scheduler and the result observed on the main thread. On
        // success the name passes through AccountUtils.truncate with the configured account name
        // limit. If the fetch fails, the name is saved unchanged, so a save happens on either
        // path.
        configProvider.fetchAppConfig()
                .map(config -> config.getAccounts().getAccount_name_limit())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(limit -> registrationInteractor.saveAccountName(account, AccountUtils.truncate(name, limit)),
                        error -> registrationInteractor.saveAccountName(account, name));
    }


    /**
     * Network status is checked. If the device communicates with the Internet
     * - the registration request is activated. If the device does not have Internet access, displays an error message.
     * @param code - registration code
     */
    @Override
    public void onCodeEntered(String code) {
        // Without a connection the code is never sent, and only a localized message appears.
        boolean hasConnection = NetworkUtils.isNetworkAvailable();
        if (hasConnection) {
            view.hideProgress();
            registrationInteractor.registerDevice(code);
        } else {
            // The message is looked up by key, with the bundled string resource passed as the
            // fallback.
            String connectionMessage = translator.getStringOrDefault("message_no_internet_connection_i18n", R.string.message_no_internet_connection_i18n);
            view.showError(connectionMessage);
        }
    }

    /**
     * Displays the server response
     * @param code server response
     */
    @Override
    public void onEnterCode(ServerResponseCode code) {
        // Every response code is passed on to the view for display; this method makes no success
        // decision.
        view.showProgress();
        view.hideKeyboard();
        view.showServerResponse(code);
    }

    @Override
    public void setRegistrationInteractor(RegistrationInteractor registrationInteractor) {
        this.registrationInteractor = registrationInteractor;
    }
}
