/*
 * Supplies the two subscription holders the OTP model creates in its constructor.
 */
package net.teldalix.authenticator.otp;

public interface OtpHolderProvider {
    OTPSubjectHolder provideTokenHolder();

    OTPSubjectHolder provideRefreshHolder();
}
