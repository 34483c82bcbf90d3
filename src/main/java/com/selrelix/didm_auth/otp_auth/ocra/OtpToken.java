package com.selrelix.didm_auth.otp_auth.ocra;

public class OtpToken {
    /**
     * Shared marker for a missing value. This anonymous subclass is the only instance whose
     * isEmpty returns true.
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
            if (!tokenValue.matches("\\d+")) {
                throw new IllegalArgumentException("The token must contain only numbers");
            }
        }

        private OtpToken createToken() {
            // Reached only after the digit check, so a value that gets this far is already
            // non-empty.
            if (this.tokenValue == null || this.tokenValue.length() <= 0) {
                return OtpToken.EMPTY;
            }
            OtpToken token = new OtpToken();
            token.setTokenValue(this.tokenValue);
            return token;
        }

        public OtpToken build() {
            // The digit check runs first. An empty string fails "\\d+" and throws instead of
            // returning EMPTY, and a null value throws NullPointerException.
            checkDigitsOnly();
            OtpToken token = createToken();
            return token;
        }
    }
}
