/*
 * Declares the per-account token operations: read the current value, get a view for it, read its
 * time step, and set the view's display properties.
 */
package com.selrelix.didm_auth.otp_auth;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.otp_auth.totp.TokenView;

public interface OTPAuthenticationAPI {
    String getTokenValue(Account account);

    TokenView getTokenView(Account account);

    int getTokenTimeStepValue(Account account);

    /**
     * Takes one properties object that applies to all accounts, not one per account.
     */
    void setTokenViewProperties(TokenViewProperties tokenViewProperties);
}
