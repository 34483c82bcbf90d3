/*
 * Declares members injection for EnterCodeActivity, with a nested abstract Builder for the same
 * type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.entercode.EnterCodeActivity;

public interface EnterCodeInjector extends AndroidInjector<EnterCodeActivity> {

    abstract class Builder extends AndroidInjector.Builder<EnterCodeActivity> {
    }

}
