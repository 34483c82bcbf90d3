/*
 * Declares members injection for OfflineAuthActivity, with a nested abstract Builder for the same
 * type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.offline.OfflineAuthActivity;

public interface OfflineAuthInjector extends AndroidInjector<OfflineAuthActivity> {

    abstract class Builder extends AndroidInjector.Builder<OfflineAuthActivity> {
    }

}
