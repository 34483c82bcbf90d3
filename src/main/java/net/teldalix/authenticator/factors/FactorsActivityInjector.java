package net.teldalix.authenticator.factors;

import f.b_2;

import app.util.Logger;
import localization.LocalizedStrings;

/**
 * These injectors assign the activity's package-private fields directly, so those fields must not
 * become private.
 */
public final class FactorsActivityInjector implements b_2<FactorsActivity> {

  public static void injectTranslator(FactorsActivity instance, LocalizedStrings translator) {
    instance.translator = translator;
  }

  public static void injectSessionStore(FactorsActivity instance, Logger sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectInteractor(FactorsActivity instance, FactorsInteractor interactor) {
    instance.interactor = interactor;
  }

  public static void injectPresenter3(FactorsActivity instance, FactorsPresenter presenter3) {
    instance.presenter3 = presenter3;
  }
}
