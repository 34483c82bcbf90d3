package net.teldalix.authenticator.factors;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.util.Logger;
import localization.LocalizedStrings;

/**
 * These injectors assign the activity's package-private fields directly, so those fields must not
 * become private.
 */
public final class FactorsActivityInjector implements MembersInjector<FactorsActivity> {

  private final Provider<LocalizedStrings> translatorProvider;
  private final Provider<Logger> sessionStoreProvider;
  private final Provider<FactorsInteractor> interactorProvider;
  private final Provider<FactorsPresenter> presenter3Provider;

  public FactorsActivityInjector(Provider<LocalizedStrings> translatorProvider,
      Provider<Logger> sessionStoreProvider,
      Provider<FactorsInteractor> interactorProvider,
      Provider<FactorsPresenter> presenter3Provider) {
    this.translatorProvider = translatorProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.interactorProvider = interactorProvider;
    this.presenter3Provider = presenter3Provider;
  }

  public static MembersInjector<FactorsActivity> create(Provider<LocalizedStrings> translatorProvider,
      Provider<Logger> sessionStoreProvider,
      Provider<FactorsInteractor> interactorProvider,
      Provider<FactorsPresenter> presenter3Provider) {
    return new FactorsActivityInjector(translatorProvider, sessionStoreProvider, interactorProvider, presenter3Provider);
  }

  @Override
  public void injectMembers(FactorsActivity instance) {
    injectTranslator(instance, translatorProvider.get());
    injectSessionStore(instance, sessionStoreProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectPresenter3(instance, presenter3Provider.get());
  }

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
