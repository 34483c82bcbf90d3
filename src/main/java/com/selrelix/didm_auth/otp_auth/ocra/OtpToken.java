/*
 * Holds a one-time code value. Builder checks that a non-empty value has only decimal digits and
 * returns the shared EMPTY sentinel for null or empty input. Only EMPTY reports isEmpty() as true,
 * so callers test with isEmpty() rather than by checking the value.
 */
package com.selrelix.didm_auth.otp_auth.ocra;

public class OtpToken {
    /**
     * A single shared instance whose value stays null; the builder returns it for every null or
     * empty input.
     */
    public static final OtpToken EMPTY =
            new OtpToken() {
                @Override
                public boolean isEmpty() {
                    return true;
                }
            };

    private String tokenValue;

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public boolean isEmpty() {
        return false;
    }

    public static class Builder {
        private String tokenValue;


        public Builder(String tokenValue) {
            this.tokenValue = tokenValue;
        }

        private void checkDigitsOnly() {
            // "012345" passes, while "12a4" throws. Null and "" skip the check.
            if (tokenValue != null && !tokenValue.isEmpty() && !tokenValue.matches("\\d+")) {
                throw new IllegalArgumentException("The token must contain only numbers");
            }
        }

        private OtpToken createToken() {
            // Both null and "" map to EMPTY instead of a new token.
            if (this.tokenValue == null || this.tokenValue.length() <= 0) {
                return OtpToken.EMPTY;
            }
            OtpToken token = new OtpToken();
            token.setTokenValue(this.tokenValue);
            return token;
        }

        public OtpToken build() {
            // The digit check runs first and passes a null or empty value, which becomes EMPTY.
            checkDigitsOnly();
            OtpToken token = createToken();
            return token;
        }
    }
}
