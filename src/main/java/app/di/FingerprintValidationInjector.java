/*
 * Declares members injection for FingerprintValidationActivity, with a nested abstract Builder
 * bound to the same activity type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.fingerprint.FingerprintValidationActivity;

public interface FingerprintValidationInjector extends AndroidInjector<FingerprintValidationActivity> {

    abstract class Builder extends AndroidInjector.Builder<FingerprintValidationActivity> {
    }

}
