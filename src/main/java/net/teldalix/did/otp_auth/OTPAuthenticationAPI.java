package net.teldalix.did.otp_auth;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.otp_auth.totp.TokenView;

/**
 * The contract which the client uses for accessing otp authentication functionalities.
 */
public interface OTPAuthenticationAPI {

    /**
     * Instance of TokenView that displays the TOTP on a GUI, according to user requirements (See TokenViewProperties)
     */
    TokenView getTokenView(Account account);


    /**
     * Stores the properties so that TokenViewProperties objects created later load them as their
     * starting values.
     */
    void setTokenViewProperties(TokenViewProperties tokenViewProperties);

    String getTokenValue(Account account);

    @Deprecated
    void updateTokenLifetime(Account account);

    /**
     * Returns how far the current time step has elapsed as a whole percentage, or 0 when the
     * account has no token.
     */
    int getTokenTimeStepValue(Account account);
}
