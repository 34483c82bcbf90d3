/*
 * Dagger members injector that fills the four package-visible fields of FactorsActivity:
 * translator, logger, interactor and presenter. create builds it from four providers.
 * injectMembers takes one instance from each provider, in the order translator, logger,
 * interactor, presenter, and assigns it through the static inject methods. Those methods can also
 * be called alone to set a single field. Whether the providers hand out shared or fresh instances
 * depends on how they are bound.
 */
package net.teldalix.authenticator.factors;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.util.Logger;
import localization.LocalizedStrings;

public final class FactorsActivityInjector implements MembersInjector<FactorsActivity> {

  private final Provider<LocalizedStrings> translatorProvider;
  private final Provider<Logger> loggerProvider;
  private final Provider<FactorsInteractor> interactorProvider;
  private final Provider<FactorsPresenter> presenterProvider;

  public FactorsActivityInjector(Provider<LocalizedStrings> translatorProvider,
      Provider<Logger> loggerProvider,
      Provider<FactorsInteractor> interactorProvider,
      Provider<FactorsPresenter> presenterProvider) {
    this.translatorProvider = translatorProvider;
    this.loggerProvider = loggerProvider;
    this.interactorProvider = interactorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FactorsActivity> create(Provider<LocalizedStrings> translatorProvider,
      Provider<Logger> loggerProvider,
      Provider<FactorsInteractor> interactorProvider,
      Provider<FactorsPresenter> presenterProvider) {
    return new FactorsActivityInjector(translatorProvider, loggerProvider, interactorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FactorsActivity instance) {
    // Each provider is asked exactly once per injection, so the activity keeps these instances
    // unless the fields are assigned again.
    injectTranslator(instance, translatorProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * These setters write the fields directly, so the fields in FactorsActivity must stay at least
   * package-visible for this class to compile.
   */
  public static void injectTranslator(FactorsActivity instance, LocalizedStrings translator) {
    instance.translator = translator;
  }

  public static void injectLogger(FactorsActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectInteractor(FactorsActivity instance, FactorsInteractor interactor) {
    instance.interactor = interactor;
  }

  public static void injectPresenter(FactorsActivity instance, FactorsPresenter presenter) {
    instance.presenter = presenter;
  }
}
