/*
 * Dagger members injector for the five dependencies of ValidationBaseActivity, holding one
 * Provider each. injectMembers resolves them in a fixed order and writes each through a static
 * setter. The setters can also be called one at a time to set a single field.
 */
package net.teldalix.authenticator.application.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.util.push.PushSetupHelper;


import net.teldalix.authenticator.application.ValidationAvailability;
import net.teldalix.authenticator.application.ValidationPresenter;

import notification.MessageDisplayer;

import storage.SecureStorage;

/**
 * Field setters for ValidationBaseActivity, called through AndroidInjection.inject in onCreate.
 * The fields are package-private so these setters can write them. Every field must be set before
 * onResume runs.
 */
public final class ValidationBaseActivityInjector implements MembersInjector<ValidationBaseActivity> {
    /**
     * Providers are stored unresolved; each one is called once per injectMembers call.
     */
    private final Provider<SecureStorage> preferencesProvider;
    private final Provider<ValidationAvailability> availabilityProvider;
    private final Provider<ValidationPresenter> presenterProvider;
    private final Provider<MessageDisplayer> messageDisplayerProvider;
    private final Provider<PushSetupHelper> lifecycleHelperProvider;

    public ValidationBaseActivityInjector(Provider<SecureStorage> preferencesProvider,
            Provider<ValidationAvailability> availabilityProvider,
            Provider<ValidationPresenter> presenterProvider,
            Provider<MessageDisplayer> messageDisplayerProvider,
            Provider<PushSetupHelper> lifecycleHelperProvider) {
        this.preferencesProvider = preferencesProvider;
        this.availabilityProvider = availabilityProvider;
        this.presenterProvider = presenterProvider;
        this.messageDisplayerProvider = messageDisplayerProvider;
        this.lifecycleHelperProvider = lifecycleHelperProvider;
    }

    public static MembersInjector<ValidationBaseActivity> create(Provider<SecureStorage> preferencesProvider,
            Provider<ValidationAvailability> availabilityProvider,
            Provider<ValidationPresenter> presenterProvider,
            Provider<MessageDisplayer> messageDisplayerProvider,
            Provider<PushSetupHelper> lifecycleHelperProvider) {
        // Factory with the same effect as the constructor, typed as the MembersInjector interface.
        return new ValidationBaseActivityInjector(preferencesProvider, availabilityProvider, presenterProvider, messageDisplayerProvider, lifecycleHelperProvider);
    }

    @Override
    public void injectMembers(ValidationBaseActivity instance) {
        // The order is preferences, availability, presenter, message displayer, lifecycle helper.
        // No setter reads another's field, so the order does not change the resulting state.
        injectPreferences(instance, preferencesProvider.get());
        injectAvailability(instance, availabilityProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectMessageDisplayer(instance, messageDisplayerProvider.get());
        injectLifecycleHelper(instance, lifecycleHelperProvider.get());
    }

    public static void injectPreferences(ValidationBaseActivity target, SecureStorage preferences) {
        target.preferences = preferences;
    }
    public static void injectAvailability(ValidationBaseActivity target, ValidationAvailability availability) {
        // The availability written here is the object onResume passes to the presenter before
        // every start.
        target.availability = availability;
    }
    public static void injectPresenter(ValidationBaseActivity target, ValidationPresenter presenter) {
        // The presenter written here is the one onResume configures and starts, and
        // onActivityResult resumes or suspends.
        target.presenter = presenter;
    }
    public static void injectMessageDisplayer(ValidationBaseActivity target, MessageDisplayer messageDisplayer) {
        target.messageDisplayer = messageDisplayer;
    }
    public static void injectLifecycleHelper(ValidationBaseActivity target, PushSetupHelper lifecycleHelper) {
        // onCreate calls initialize on this helper right after injection, so it must be set by
        // then.
        target.lifecycleHelper = lifecycleHelper;
    }
}
