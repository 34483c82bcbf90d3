/*
 * Dagger members injector that sets TransactionDetailActivity's translator field from a provider.
 * create builds the injector, and injectMembers fetches one value on each call.
 */
package net.teldalix.authenticator.transactiondetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class TransactionDetailActivityInjector implements MembersInjector<TransactionDetailActivity> {

    private final Provider<LocalizedStrings> translatorProvider;

    public TransactionDetailActivityInjector(Provider<LocalizedStrings> translatorProvider) {
        this.translatorProvider = translatorProvider;
    }

    public static MembersInjector<TransactionDetailActivity> create(Provider<LocalizedStrings> translatorProvider) {
        return new TransactionDetailActivityInjector(translatorProvider);
    }

    @Override
    public void injectMembers(TransactionDetailActivity instance) {
        injectTranslator(instance, translatorProvider.get());
    }

    /**
     * Assigns the package-private field directly, so this only works while the field stays
     * non-private.
     */
    public static void injectTranslator(TransactionDetailActivity instance, LocalizedStrings translator) {
        instance.translator = translator;
    }
}
