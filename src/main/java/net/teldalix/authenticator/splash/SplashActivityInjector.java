package net.teldalix.authenticator.splash;

import f.b_2;

import config.AppConfigHolder;

/**
 * Static setters for the activity's package-private fields. onCreate reads them, so they must be
 * filled before it wires the presenter and loader.
 */
public final class SplashActivityInjector implements b_2<SplashActivity> {

    public static void injectPresenter(
        SplashActivity instance,
        SplashPresenter presenter
    ) {
        instance.presenter = presenter;
    }

    public static void injectLoader(
        SplashActivity instance,
        AccountLoader loader
    ) {
        instance.accountLoader = loader;
    }

    public static void injectDetectId(
        SplashActivity instance,
        AppConfigHolder detectId
    ) {
        instance.detectId = detectId;
    }
}
