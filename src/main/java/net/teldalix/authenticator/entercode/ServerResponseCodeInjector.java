package net.teldalix.authenticator.entercode;

import inject.FieldInjector;

import localization.LocalizedStrings;

/**
 * Sets the translator on each enum constant from within its constructor.
 */
public final class ServerResponseCodeInjector implements FieldInjector<ServerResponseCode> {
    public static void injectTranslator(ServerResponseCode target, LocalizedStrings translator) {
        target.translator = translator;
    }
}
