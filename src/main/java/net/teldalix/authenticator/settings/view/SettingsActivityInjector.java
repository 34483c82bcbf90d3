package net.teldalix.authenticator.settings.view;

import app.lock.LockFlow;
import app.lock.LockPresenter;

import localization.LocalizedStrings;

import storage.SecureStorage;

import injection.FieldInjector;

/**
 * Static setters the injection framework calls to fill SettingsActivity's package-private fields;
 * all must run before onCreate uses presenter and settingsModel.
 */
public final class SettingsActivityInjector implements FieldInjector<SettingsActivity> {

    /**
     * The parameter named accountsActivity is a SettingsActivity.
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
