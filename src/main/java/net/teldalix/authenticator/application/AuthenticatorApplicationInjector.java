package net.teldalix.authenticator.application;

import android.app.Activity;

import config.AppConfigHolder;

import app.util.push.PushSetupHelper;

import inject.FieldInjector;
import inject.android.DispatchingInjector;

import pin.impl.PinLockChecker;

/**
 * Field setters for AuthenticatorApplication. The fields are package-private, so these static
 * methods in the same package can write them. They run inside appComponent.inject, before onCreate
 * uses the fields.
 */
public final class AuthenticatorApplicationInjector implements FieldInjector<AuthenticatorApplication> {
    public static void injectActivityInjector(AuthenticatorApplication target, DispatchingInjector<Activity> activityInjector) {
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
