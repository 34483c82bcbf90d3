/*
 * Dagger members injector that sets the public translator field on an OfflineAuthError constant;
 * injectMembers takes one value from the provider per call and assigns it through the static
 * injectTranslator.
 */
package net.teldalix.authenticator.offline;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class OfflineAuthErrorMembersInjector implements MembersInjector<OfflineAuthError> {

  private final Provider<LocalizedStrings> translatorProvider;

  public OfflineAuthErrorMembersInjector(Provider<LocalizedStrings> translatorProvider) {
    this.translatorProvider = translatorProvider;
  }

  public static MembersInjector<OfflineAuthError> create(Provider<LocalizedStrings> translatorProvider) {
    return new OfflineAuthErrorMembersInjector(translatorProvider);
  }

  @Override
  public void injectMembers(OfflineAuthError instance) {
    injectTranslator(instance, translatorProvider.get());
  }

  public static void injectTranslator(OfflineAuthError offlineAuthError, LocalizedStrings translator) {
    offlineAuthError.translator = translator;
  }
}
