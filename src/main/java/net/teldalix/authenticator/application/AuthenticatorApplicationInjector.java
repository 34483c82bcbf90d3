/*
 * Dagger members injector that fills four package-private dependency fields of
 * AuthenticatorApplication, holding one Provider per field. injectMembers pulls a value from each
 * provider and writes it with the matching static setter. The setters assign the fields directly,
 * which works because this class shares the application's package and the fields are not private.
 */
package net.teldalix.authenticator.application;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import config.AppConfigHolder;

import app.util.push.PushSetupHelper;

import dagger.android.DispatchingAndroidInjector;

import pin.impl.PinLockChecker;

public final class AuthenticatorApplicationInjector implements MembersInjector<AuthenticatorApplication> {
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
    private final Provider<AppConfigHolder> appConfigHolderProvider;
    private final Provider<PinLockChecker> pinLockCheckerProvider;
    private final Provider<PushSetupHelper> startupHelperProvider;

    /**
     * Stores the providers without calling them; nothing is resolved until injectMembers runs.
     */
    public AuthenticatorApplicationInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<AppConfigHolder> appConfigHolderProvider,
            Provider<PinLockChecker> pinLockCheckerProvider,
            Provider<PushSetupHelper> startupHelperProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
        this.appConfigHolderProvider = appConfigHolderProvider;
        this.pinLockCheckerProvider = pinLockCheckerProvider;
        this.startupHelperProvider = startupHelperProvider;
    }

    public static MembersInjector<AuthenticatorApplication> create(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<AppConfigHolder> appConfigHolderProvider,
            Provider<PinLockChecker> pinLockCheckerProvider,
            Provider<PushSetupHelper> startupHelperProvider) {
        // Static factory with the same effect as the constructor, returned under the
        // MembersInjector interface.
        return new AuthenticatorApplicationInjector(activityInjectorProvider, appConfigHolderProvider, pinLockCheckerProvider, startupHelperProvider);
    }

    @Override
    public void injectMembers(AuthenticatorApplication instance) {
        // Each call asks every provider for a value once, in this fixed order. Whether a provider
        // hands out a shared or a fresh object depends on its own binding.
        injectActivityInjector(instance, activityInjectorProvider.get());
        injectAppConfigHolder(instance, appConfigHolderProvider.get());
        injectPinLockChecker(instance, pinLockCheckerProvider.get());
        injectStartupHelper(instance, startupHelperProvider.get());
    }

    /**
     * Each static setter writes one field and can be called alone to set that single dependency.
     * appComponent and activityTracker are not touched by this class; onCreate sets them itself.
     */
    public static void injectActivityInjector(AuthenticatorApplication target, DispatchingAndroidInjector<Activity> activityInjector) {
        target.activityInjector = activityInjector;
    }
    public static void injectAppConfigHolder(AuthenticatorApplication target, AppConfigHolder appConfigHolder) {
        target.appConfigHolder = appConfigHolder;
    }
    public static void injectPinLockChecker(AuthenticatorApplication target, PinLockChecker pinLockChecker) {
        target.pinLockChecker = pinLockChecker;
    }
    public static void injectStartupHelper(AuthenticatorApplication target, PushSetupHelper startupHelper) {
        target.startupHelper = startupHelper;
    }
}
