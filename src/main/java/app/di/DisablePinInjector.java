/*
 * Declares members injection for DisablePinActivity, with a nested abstract Builder for the same
 * type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.pin.view.DisablePinActivity;

public interface DisablePinInjector extends AndroidInjector<DisablePinActivity> {

    abstract class Builder extends AndroidInjector.Builder<DisablePinActivity> {
    }

}
