package net.teldalix.authenticator.fingerprint;

import f.b_2;

import localization.LocalizedStrings;

/**
 * Assigns the package-private translator field directly, so that field must not become private.
 */
public final class FingerprintActivityInjector implements b_2<FingerprintValidationActivity> {

  public static void injectTranslator(FingerprintValidationActivity instance, LocalizedStrings translator) {
    instance.translator = translator;
  }
}
