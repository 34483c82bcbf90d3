/*
 * Dagger members injector that sets EnterCodeActivity's translator, registration interactor and
 * presenter from three providers. injectMembers resolves each provider once, in order, and writes
 * through static setters that can also be called one at a time.
 */
package net.teldalix.authenticator.entercode;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class EnterCodeActivityInjector implements MembersInjector<EnterCodeActivity> {
    private final Provider<LocalizedStrings> translatorProvider;
    private final Provider<RegistrationInteractor> registrationInteractorProvider;
    /**
     * Supplies the value that injectPresenter stores in the activity's enterCodePresenter field,
     * not in the base class's presenter field.
     */
    private final Provider<EnterCodePresenter> presenterProvider;

    public EnterCodeActivityInjector(Provider<LocalizedStrings> translatorProvider,
            Provider<RegistrationInteractor> registrationInteractorProvider,
            Provider<EnterCodePresenter> presenterProvider) {
        this.translatorProvider = translatorProvider;
        this.registrationInteractorProvider = registrationInteractorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<EnterCodeActivity> create(Provider<LocalizedStrings> translatorProvider,
            Provider<RegistrationInteractor> registrationInteractorProvider,
            Provider<EnterCodePresenter> presenterProvider) {
        // Same effect as the constructor, returned as MembersInjector.
        return new EnterCodeActivityInjector(translatorProvider, registrationInteractorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(EnterCodeActivity instance) {
        // The activity's onCreate uses all three values right after injection, so none may be left
        // unset.
        injectTranslator(instance, translatorProvider.get());
        injectRegistrationInteractor(instance, registrationInteractorProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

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
