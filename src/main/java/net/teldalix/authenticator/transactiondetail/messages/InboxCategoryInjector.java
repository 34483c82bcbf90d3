/*
 * Dagger members injector that gives an InboxCategory constant its resolver: injectMembers takes a
 * value from the provider and stores it through setResolver, which writes the public field.
 */
package net.teldalix.authenticator.transactiondetail.messages;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

/**
 * Static Injector for an InboxCategory Object
 *
 */

public final class InboxCategoryInjector implements MembersInjector<InboxCategory> {
    private final Provider<LocalizedStrings> sProvider;

    public InboxCategoryInjector(Provider<LocalizedStrings> sProvider) {
        this.sProvider = sProvider;
    }

    public static MembersInjector<InboxCategory> create(Provider<LocalizedStrings> sProvider) {
        return new InboxCategoryInjector(sProvider);
    }

    @Override
    public void injectMembers(InboxCategory instance) {
        // The provider is asked again on each call.
        setResolver(instance, sProvider.get());
    }

    public static void setResolver(InboxCategory o, LocalizedStrings s) {
        o.resolver = s;
    }
}
