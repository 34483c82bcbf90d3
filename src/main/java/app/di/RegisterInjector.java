/*
 * Declares members injection for RegisterActivity, with a nested abstract Builder for the same
 * type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.register.RegisterActivity;

public interface RegisterInjector extends AndroidInjector<RegisterActivity> {

    abstract class Builder extends AndroidInjector.Builder<RegisterActivity> {
    }

}
