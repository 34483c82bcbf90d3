/*
 * Declares members injection for FactorsActivity, with a nested abstract Builder for the same
 * type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.factors.FactorsActivity;

public interface FactorsInjector extends AndroidInjector<FactorsActivity> {

    abstract class Builder extends AndroidInjector.Builder<FactorsActivity> {
    }

}
