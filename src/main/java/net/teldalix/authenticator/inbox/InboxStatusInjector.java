/*
 * Dagger members injector that assigns the public translator field of an InboxStatus constant.
 * create wraps the provider, and injectMembers takes one LocalizedStrings from it per call and
 * hands it to injectTranslator.
 */
package net.teldalix.authenticator.inbox;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class InboxStatusInjector implements MembersInjector<InboxStatus> {

    private final Provider<LocalizedStrings> translatorProvider;

    public InboxStatusInjector(Provider<LocalizedStrings> translatorProvider) {
        this.translatorProvider = translatorProvider;
    }

    public static MembersInjector<InboxStatus> create(Provider<LocalizedStrings> translatorProvider) {
        return new InboxStatusInjector(translatorProvider);
    }

    @Override
    public void injectMembers(InboxStatus instance) {
        // Each constant triggers its own call, so the provider is asked once per constant.
        injectTranslator(instance, translatorProvider.get());
    }

    public static void injectTranslator(InboxStatus instance, LocalizedStrings translator) {
        instance.translator = translator;
    }
}
