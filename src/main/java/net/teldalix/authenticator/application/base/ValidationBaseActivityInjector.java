package net.teldalix.authenticator.application.base;

import app.util.push.PushSetupHelper;

import inject.FieldInjector;

import net.teldalix.authenticator.application.ValidationAvailability;
import net.teldalix.authenticator.application.ValidationPresenter;

import notification.MessageDisplayer;

import storage.SecureStorage;

/**
 * Field setters for ValidationBaseActivity, called through ActivityInjection.inject in onCreate.
 * The fields are package-private so these setters can write them. Every field must be set before
 * onResume runs.
 */
public final class ValidationBaseActivityInjector implements FieldInjector<ValidationBaseActivity> {
    public static void injectPreferences(ValidationBaseActivity target, SecureStorage preferences) {
        target.preferences = preferences;
    }
    public static void injectAvailability(ValidationBaseActivity target, ValidationAvailability availability) {
        target.availability = availability;
    }
    public static void injectPresenter(ValidationBaseActivity target, ValidationPresenter presenter) {
        target.presenter = presenter;
    }
    public static void injectEventTracker(ValidationBaseActivity target, MessageDisplayer eventTracker) {
        target.eventTracker = eventTracker;
    }
    public static void injectLifecycleHelper(ValidationBaseActivity target, PushSetupHelper lifecycleHelper) {
        target.lifecycleHelper = lifecycleHelper;
    }
}
