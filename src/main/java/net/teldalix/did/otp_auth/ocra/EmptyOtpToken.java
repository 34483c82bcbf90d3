/*
 * Shared empty form of a token: isEmpty always returns true and no value is set.
 */
package net.teldalix.did.otp_auth.ocra;

final class EmptyOtpToken extends OtpToken {
    @Override
    public boolean isEmpty() {
        return true;
    }
}
