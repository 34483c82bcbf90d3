package net.teldalix.authenticator.application;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import config.AppConfigHolder;

import app.util.push.PushSetupHelper;

import dagger.android.DispatchingAndroidInjector;

import pin.impl.PinLockChecker;

/**
 * Field setters for AuthenticatorApplication. The fields are package-private, so these static
 * methods in the same package can write them. They run inside appComponent.inject, before onCreate
 * uses the fields.
 */
public final class AuthenticatorApplicationInjector implements MembersInjector<AuthenticatorApplication> {
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
    private final Provider<AppConfigHolder> sessionManagerProvider;
    private final Provider<PinLockChecker> dataStoreProvider;
    private final Provider<PushSetupHelper> startupHelperProvider;

    public AuthenticatorApplicationInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<AppConfigHolder> sessionManagerProvider,
            Provider<PinLockChecker> dataStoreProvider,
            Provider<PushSetupHelper> startupHelperProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.startupHelperProvider = startupHelperProvider;
    }

    public static MembersInjector<AuthenticatorApplication> create(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<AppConfigHolder> sessionManagerProvider,
            Provider<PinLockChecker> dataStoreProvider,
            Provider<PushSetupHelper> startupHelperProvider) {
        return new AuthenticatorApplicationInjector(activityInjectorProvider, sessionManagerProvider, dataStoreProvider, startupHelperProvider);
    }

    @Override
    public void injectMembers(AuthenticatorApplication instance) {
        injectActivityInjector(instance, activityInjectorProvider.get());
        injectSessionManager(instance, sessionManagerProvider.get());
        injectDataStore(instance, dataStoreProvider.get());
        injectStartupHelper(instance, startupHelperProvider.get());
    }

    public static void injectActivityInjector(AuthenticatorApplication target, DispatchingAndroidInjector<Activity> activityInjector) {
        target.activityInjector = activityInjector;
    }
    public static void injectSessionManager(AuthenticatorApplication target, AppConfigHolder sessionManager) {
        target.sessionManager = sessionManager;
    }
    public static void injectDataStore(AuthenticatorApplication target, PinLockChecker dataStore) {
        target.dataStore = dataStore;
    }
    public static void injectStartupHelper(AuthenticatorApplication target, PushSetupHelper startupHelper) {
        target.startupHelper = startupHelper;
    }
}
