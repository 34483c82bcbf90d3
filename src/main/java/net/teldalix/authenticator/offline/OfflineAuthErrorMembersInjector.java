package net.teldalix.authenticator.offline;

import f.b_2;

import localization.LocalizedStrings;

public final class OfflineAuthErrorMembersInjector implements b_2<OfflineAuthError> {

  /**
   * Sets the translator that getMessage reads for this constant.
   */
  public static void injectTranslator(OfflineAuthError offlineAuthError, LocalizedStrings translator) {
    offlineAuthError.translator = translator;
  }
}
