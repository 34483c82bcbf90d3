package net.teldalix.authenticator.transactiondetail.messages;

import localization.LocalizedStrings;

/**
 * Static Injector for an InboxCategory Object
 *
 */

public final class InboxCategoryInjector implements f.b_2<InboxCategory> {
    /**
     * Writes the public resolver field directly, which is why that field cannot be private.
     */
    public static void setResolver(InboxCategory o, LocalizedStrings s) {
        o.resolver = s;
    }
}
