package net.teldalix.authenticator.entercode;

import inject.FieldInjector;

import localization.LocalizedStrings;

/**
 * Field setters for EnterCodeActivity. The presenter setter writes enterCodePresenter, which
 * onCreate uses right after injection.
 */
public final class EnterCodeActivityInjector implements FieldInjector<EnterCodeActivity> {
    public static void injectTranslator(EnterCodeActivity target, LocalizedStrings translator) {
        target.translator = translator;
    }
    public static void injectRegistrationInteractor(EnterCodeActivity target, RegistrationInteractor registrationInteractor) {
        target.registrationInteractor = registrationInteractor;
    }
    public static void injectPresenter(EnterCodeActivity target, EnterCodePresenter presenter) {
        target.enterCodePresenter = presenter;
    }
}
