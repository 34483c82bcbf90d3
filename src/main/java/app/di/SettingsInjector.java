/*
 * Declares members injection for SettingsActivity, with a nested abstract Builder for the same
 * type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.settings.view.SettingsActivity;

public interface SettingsInjector extends AndroidInjector<SettingsActivity> {

    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {
    }

}
