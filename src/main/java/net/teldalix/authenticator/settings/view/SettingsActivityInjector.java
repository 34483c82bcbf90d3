/*
 * Dagger members injector for SettingsActivity. injectMembers takes one instance from each of the
 * four providers and writes it into the activity's package-private fields, in the order localizer,
 * settings store, lock presenter, lock flow. Each static inject method sets a single field, and
 * create only wraps the providers. Linking the flow and the lock presenter to each other is done
 * later, in the activity's onCreate.
 */
package net.teldalix.authenticator.settings.view;

import app.lock.LockFlow;
import app.lock.LockPresenter;

import localization.LocalizedStrings;

import storage.SecureStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivityInjector implements MembersInjector<SettingsActivity> {
    /**
     * Field roles follow the activity: settingsModel receives the LockPresenter and presenter
     * receives the LockFlow.
     */
    private final Provider<LocalizedStrings> localizerProvider;
    private final Provider<SecureStorage> settingsStoreProvider;
    private final Provider<LockPresenter> settingsModelProvider;
    private final Provider<LockFlow> presenterProvider;

    public SettingsActivityInjector(Provider<LocalizedStrings> localizerProvider,
                                    Provider<SecureStorage> settingsStoreProvider,
                                    Provider<LockPresenter> settingsModelProvider,
                                    Provider<LockFlow> presenterProvider) {
        this.localizerProvider = localizerProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.settingsModelProvider = settingsModelProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SettingsActivity> create(Provider<LocalizedStrings> localizerProvider,
                                                           Provider<SecureStorage> settingsStoreProvider,
                                                           Provider<LockPresenter> settingsModelProvider,
                                                           Provider<LockFlow> presenterProvider) {
        return new SettingsActivityInjector(localizerProvider, settingsStoreProvider, settingsModelProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(SettingsActivity instance) {
        // Every provider is asked on each injection, so an unscoped binding gives each activity
        // instance its own object.
        injectLocalizer(instance, localizerProvider.get());
        injectSettingsStore(instance, settingsStoreProvider.get());
        injectSettingsModel(instance, settingsModelProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * The direct assignment relies on the activity's field being package-private and declared in
     * this same package.
     */
    public static void injectLocalizer(SettingsActivity accountsActivity, LocalizedStrings localizedStrings) {
        accountsActivity.localizer = localizedStrings;
    }

    public static void injectSettingsStore(SettingsActivity settingsActivity, SecureStorage settingsStore) {
        settingsActivity.settingsStore = settingsStore;
    }

    public static void injectSettingsModel(SettingsActivity settingsActivity, LockPresenter settingsModel) {
        settingsActivity.settingsModel = settingsModel;
    }

    public static void injectPresenter(SettingsActivity setupActivity, LockFlow presenter) {
        setupActivity.presenter = presenter;
    }
}
