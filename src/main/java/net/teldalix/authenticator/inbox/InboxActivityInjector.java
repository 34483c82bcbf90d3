/*
 * Dagger members injector that fills InboxActivity's package-visible translator field. create
 * wraps the provider, and injectMembers fetches one LocalizedStrings per call and assigns it
 * through injectTranslator.
 */
package net.teldalix.authenticator.inbox;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class InboxActivityInjector implements MembersInjector<InboxActivity> {

    private final Provider<LocalizedStrings> translatorProvider;

    public InboxActivityInjector(Provider<LocalizedStrings> translatorProvider) {
        this.translatorProvider = translatorProvider;
    }

    public static MembersInjector<InboxActivity> create(Provider<LocalizedStrings> translatorProvider) {
        return new InboxActivityInjector(translatorProvider);
    }

    @Override
    public void injectMembers(InboxActivity instance) {
        // Asks the provider for a LocalizedStrings on each injection and does not cache it.
        injectTranslator(instance, translatorProvider.get());
    }

    public static void injectTranslator(InboxActivity instance, LocalizedStrings translator) {
        instance.translator = translator;
    }
}
