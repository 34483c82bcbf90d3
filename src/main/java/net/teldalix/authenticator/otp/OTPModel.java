/*
 * Data side of the OTP screen: it loads an account, styles the SDK token view, and starts or stops
 * periodic token checks.
 */
package net.teldalix.authenticator.otp;

public interface OTPModel {
    void loadAccount(int position);

    void setTokenViewStyle(String fontColor, String progressBarColor, String progressBarBackgroundColor, Integer progressBarHeight, Boolean progressBarRoundCorner);

    void setPresenter(OTPPresenter presenter);

    void start();

    void stop();
}
