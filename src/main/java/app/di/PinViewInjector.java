/*
 * Declares members injection for PinActivityBase, with a nested abstract Builder for the same
 * type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.pin.view.PinActivityBase;

public interface PinViewInjector extends AndroidInjector<PinActivityBase> {

    abstract class Builder extends AndroidInjector.Builder<PinActivityBase> {
    }

}
