/*
 * Screen operations the OTP presenter calls after each account load.
 */
package net.teldalix.authenticator.otp;

import net.teldalix.did.common.account.Account;

public interface OTPView {
    void showAccount(Account account);

    void addTokenView(Account account);
}
