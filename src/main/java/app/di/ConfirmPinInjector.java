/*
 * Declares members injection for ConfirmPinActivity, with a nested abstract Builder for the same
 * type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.pin.view.ConfirmPinActivity;

public interface ConfirmPinInjector extends AndroidInjector<ConfirmPinActivity> {

    abstract class Builder extends AndroidInjector.Builder<ConfirmPinActivity> {
    }

}
