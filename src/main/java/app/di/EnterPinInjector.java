/*
 * Declares members injection for EnterPinActivity, with a nested abstract Builder for the same
 * type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.pin.view.EnterPinActivity;

public interface EnterPinInjector extends AndroidInjector<EnterPinActivity> {

    abstract class Builder extends AndroidInjector.Builder<EnterPinActivity> {
    }

}
