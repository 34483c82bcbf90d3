/*
 * Carries one generated OTP string; its Builder accepts only digit strings and maps a null or
 * empty value to the shared EMPTY instance.
 */
package net.teldalix.did.otp_auth.ocra;

import net.teldalix.did.config.ServerUrlSource;

/**
 * Represents a generated OTP token
 */
public class OtpToken implements ServerUrlSource {
    public static final OtpToken EMPTY = new EmptyOtpToken();

    private String tokenValue;

    public String getTokenValue() {
        return tokenValue;
    }

    public boolean isEmpty() {
        return false;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public static class Builder {

        private String tokenValue;

        public Builder(String tokenValue) {
            this.tokenValue = tokenValue;
        }

        private void validateDigits() {
            // Null and empty values skip this check and reach buildToken; for example, "0123"
            // passes, while "12a4" throws.
            if (tokenValue != null && !tokenValue.isEmpty() && !tokenValue.matches("\\d+")) {
                throw new IllegalArgumentException("The token must contain only numbers");
            }
        }

        private OtpToken buildToken() {
            if (tokenValue == null || tokenValue.length() <= 0) {
                return OtpToken.EMPTY;
            }
            OtpToken token = new OtpToken();
            token.setTokenValue(tokenValue);
            return token;
        }

        /**
         * Validation runs first, so a non-digit value throws before any token is created.
         */
        public OtpToken build() {
            validateDigits();
            return buildToken();
        }
    }
}
