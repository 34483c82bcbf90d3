/*
 * Declares members injection for SplashActivity, with a nested Builder for the same type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.splash.SplashActivity;

public interface SplashInjector extends AndroidInjector<SplashActivity> {

    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
    }

}
