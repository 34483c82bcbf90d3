/*
 * Dagger members injector for FingerprintValidationActivity that sets only its translator field,
 * taking one instance from the provider on each injectMembers call. The activity reads that field
 * in setTexts during onCreate, so injection must happen before then.
 */
package net.teldalix.authenticator.fingerprint;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class FingerprintActivityInjector implements MembersInjector<FingerprintValidationActivity> {
  private final Provider<LocalizedStrings> translatorProvider;

  public FingerprintActivityInjector(Provider<LocalizedStrings> translatorProvider) {
    this.translatorProvider = translatorProvider;
  }

  public static MembersInjector<FingerprintValidationActivity> create(Provider<LocalizedStrings> translatorProvider) {
    return new FingerprintActivityInjector(translatorProvider);
  }

  @Override
  public void injectMembers(FingerprintValidationActivity instance) {
    injectTranslator(instance, translatorProvider.get());
  }

  public static void injectTranslator(FingerprintValidationActivity instance, LocalizedStrings translator) {
    instance.translator = translator;
  }
}
