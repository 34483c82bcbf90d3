/*
 * Dagger members injector for ServerResponseCode constants: injectMembers pulls a LocalizedStrings
 * from the provider and hands it to setResolver, which assigns the public resolver field that
 * getMessage reads.
 */
package net.teldalix.authenticator.transactiondetail.messages;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

/**
 * Static Injector for an ServerResponseCode Object
 *
 */

public final class ServerResponseCodeInjector implements MembersInjector<ServerResponseCode> {
    private final Provider<LocalizedStrings> sProvider;

    public ServerResponseCodeInjector(Provider<LocalizedStrings> sProvider) {
        this.sProvider = sProvider;
    }

    public static MembersInjector<ServerResponseCode> create(Provider<LocalizedStrings> sProvider) {
        return new ServerResponseCodeInjector(sProvider);
    }

    @Override
    public void injectMembers(ServerResponseCode instance) {
        // get() is called once per injection; whether each call yields the same instance depends
        // on the provider's binding.
        setResolver(instance, sProvider.get());
    }

    public static void setResolver(ServerResponseCode o, LocalizedStrings s) {
        o.resolver = s;
    }
}
