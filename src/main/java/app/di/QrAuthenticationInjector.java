/*
 * Declares members injection for QrAuthenticationActivity, with a nested abstract Builder bound to
 * the same activity type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.qrauthentication.QrAuthenticationActivity;

public interface QrAuthenticationInjector extends AndroidInjector<QrAuthenticationActivity> {

    abstract class Builder extends AndroidInjector.Builder<QrAuthenticationActivity> {
    }

}
