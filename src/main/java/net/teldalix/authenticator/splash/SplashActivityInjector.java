/*
 * Dagger members injector that fills SplashActivity's package-visible fields from three providers.
 * create builds an instance, and injectMembers takes one value from each provider and passes it to
 * the static inject methods, which assign the field directly.
 */
package net.teldalix.authenticator.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import config.AppConfigHolder;

public final class SplashActivityInjector implements MembersInjector<SplashActivity> {

    /**
     * Providers are kept instead of values, so each injectMembers call receives whatever the
     * provider yields at that moment.
     */
    private final Provider<SplashPresenter> presenterProvider;
    private final Provider<AccountLoader> loaderProvider;
    private final Provider<AppConfigHolder> appConfigHolderProvider;

    public SplashActivityInjector(Provider<SplashPresenter> presenterProvider,
            Provider<AccountLoader> loaderProvider,
            Provider<AppConfigHolder> appConfigHolderProvider) {
        this.presenterProvider = presenterProvider;
        this.loaderProvider = loaderProvider;
        this.appConfigHolderProvider = appConfigHolderProvider;
    }

    public static MembersInjector<SplashActivity> create(Provider<SplashPresenter> presenterProvider,
            Provider<AccountLoader> loaderProvider,
            Provider<AppConfigHolder> appConfigHolderProvider) {
        return new SplashActivityInjector(presenterProvider, loaderProvider, appConfigHolderProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        // Fields are set in this order: presenter, loader, then config holder.
        // SplashActivity.onCreate reads the first two right after AndroidInjection.inject returns.
        injectPresenter(instance, presenterProvider.get());
        injectLoader(instance, loaderProvider.get());
        injectAppConfigHolder(instance, appConfigHolderProvider.get());
    }

    /**
     * These static setters let a caller set one field without building an injector. They depend on
     * the target fields being package-private rather than private.
     */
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

    public static void injectAppConfigHolder(
        SplashActivity instance,
        AppConfigHolder appConfigHolder
    ) {
        instance.appConfigHolder = appConfigHolder;
    }
}
