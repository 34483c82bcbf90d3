package net.teldalix.authenticator.register;

import injection.FieldInjector;

import localization.LocalizedStrings;

/**
 * Static setters the injection framework uses to fill RegisterActivity's package-private fields;
 * they must run before onCreate links presenter and repository.
 */
public final class RegisterActivityInjector implements FieldInjector<RegisterActivity> {

    public static void injectLocalizer(RegisterActivity registerActivity, LocalizedStrings localizer) {
        registerActivity.localizer = localizer;
    }

    public static void injectRepository(RegisterActivity registerActivity, RegisterRepository repository) {
        registerActivity.repository = repository;
    }

    public static void injectPresenter(RegisterActivity registerActivity, RegisterPresenter presenter) {
        registerActivity.presenter = presenter;
    }
}
