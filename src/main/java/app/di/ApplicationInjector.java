/*
 * Declares members injection for ValidationBaseActivity, with a nested abstract Builder bound to
 * the same type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.application.base.ValidationBaseActivity;

public interface ApplicationInjector extends AndroidInjector<ValidationBaseActivity> {

    abstract class Builder extends AndroidInjector.Builder<ValidationBaseActivity> {
    }

}
