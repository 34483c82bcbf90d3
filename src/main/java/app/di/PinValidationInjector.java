/*
 * Declares members injection for PinValidationActivity, with a nested abstract Builder for the
 * same type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.pin.view.PinValidationActivity;

public interface PinValidationInjector extends AndroidInjector<PinValidationActivity> {

    abstract class Builder extends AndroidInjector.Builder<PinValidationActivity> {
    }

}
