package net.teldalix.authenticator.transactiondetail.messages;

import localization.LocalizedStrings;

/**
 * Static Injector for an ServerResponseCode Object
 *
 */

public final class ServerResponseCodeInjector implements f.b_2<ServerResponseCode> {
    /**
     * Writes the public resolver field directly, which is why that field cannot be private.
     */
    public static void setResolver(ServerResponseCode o, LocalizedStrings s) {
        o.resolver = s;
    }
}
