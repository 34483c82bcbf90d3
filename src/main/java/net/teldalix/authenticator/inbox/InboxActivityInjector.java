package net.teldalix.authenticator.inbox;

import localization.LocalizedStrings;

/**
 * Assigns the translator field on InboxActivity.
 */
public final class InboxActivityInjector implements f.b_2<InboxActivity> {

    public static void injectTranslator(InboxActivity instance, LocalizedStrings translator) {
        instance.translator = translator;
    }
}
