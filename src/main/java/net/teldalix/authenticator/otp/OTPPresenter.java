/*
 * Operations the OTP screen and model call on the presenter. setModel and attachView must come
 * first, and onAccountLoaded is the model's callback after a load or a detected token change.
 */
package net.teldalix.authenticator.otp;

import net.teldalix.did.common.account.Account;

public interface OTPPresenter {

    void start();

    void stop();

    void loadAccount(Integer position);

    void setTokenViewStyle(String fontColor, String progressBarColor, String progressBarBackgroundColor, Integer progressBarHeight, Boolean progressBarRoundCorner);

    void setModel(OTPModel model);

    void attachView(OTPView view);

    void onAccountLoaded(Account account);
}
