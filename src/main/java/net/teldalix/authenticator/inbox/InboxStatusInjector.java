package net.teldalix.authenticator.inbox;

import localization.LocalizedStrings;

/**
 * Assigns the translator field on an InboxStatus constant.
 */
public final class InboxStatusInjector implements f.b_2<InboxStatus> {

    public static void injectTranslator(InboxStatus instance, LocalizedStrings translator) {
        instance.translator = translator;
    }
}
