/*
 * Thin relay between the OTP screen and model: lifecycle, account and style calls pass straight to
 * the model, and each loaded or changed account is shown by adding its token view and then setting
 * the account title.
 */
package net.teldalix.authenticator.otp;

import net.teldalix.did.common.account.Account;

public class OTPPresenterImpl implements OTPPresenter {

    private OTPModel model;
    private OTPView view;

    @Override
    public void start() {
        model.start();
    }

    @Override
    public void stop() {
        model.stop();
    }

    @Override
    public void loadAccount(Integer position) {
        model.loadAccount(position);
    }

    @Override
    public void setTokenViewStyle(String fontColor, String progressBarColor, String progressBarBackgroundColor, Integer progressBarHeight, Boolean progressBarRoundCorner) {
        model.setTokenViewStyle(fontColor, progressBarColor, progressBarBackgroundColor, progressBarHeight, progressBarRoundCorner);
    }

    @Override
    public void setModel(OTPModel model) {
        this.model = model;
    }

    @Override
    public void attachView(OTPView view) {
        this.view = view;
    }

    @Override
    public void onAccountLoaded(Account account) {
        // Runs once per account load and once per detected token change, each time replacing the
        // token view.
        view.addTokenView(account);
        view.showAccount(account);
    }
}
