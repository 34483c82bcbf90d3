/*
 * Dagger members injector that sets the translator field on a ServerResponseCode constant; the
 * enum constructor asks the application component to inject each constant.
 */
package net.teldalix.authenticator.entercode;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class ServerResponseCodeInjector implements MembersInjector<ServerResponseCode> {
    private final Provider<LocalizedStrings> translatorProvider;

    public ServerResponseCodeInjector(Provider<LocalizedStrings> translatorProvider) {
        this.translatorProvider = translatorProvider;
    }

    public static MembersInjector<ServerResponseCode> create(Provider<LocalizedStrings> translatorProvider) {
        return new ServerResponseCodeInjector(translatorProvider);
    }

    @Override
    public void injectMembers(ServerResponseCode instance) {
        // Each constant receives a value from the provider; whether all constants share one
        // translator depends on the provider's binding.
        injectTranslator(instance, translatorProvider.get());
    }

    public static void injectTranslator(ServerResponseCode target, LocalizedStrings translator) {
        target.translator = translator;
    }
}
