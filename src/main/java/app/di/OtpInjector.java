/*
 * Declares members injection for OTPActivity, with a nested Builder for the same type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.otp.OTPActivity;

public interface OtpInjector extends AndroidInjector<OTPActivity> {

    abstract class Builder extends AndroidInjector.Builder<OTPActivity> {
    }

}
