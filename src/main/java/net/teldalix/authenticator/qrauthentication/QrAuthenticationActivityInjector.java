/*
 * Dagger members injector that fills QrAuthenticationActivity's package-private translator, model
 * and presenter fields from three providers. injectMembers takes one instance from each provider
 * per call, in translator, model, presenter order, while the static setters let other code in the
 * package set a single field directly.
 */
package net.teldalix.authenticator.qrauthentication;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class QrAuthenticationActivityInjector implements MembersInjector<QrAuthenticationActivity> {

  private final Provider<LocalizedStrings> translatorProvider;
  private final Provider<QrAuthenticationModel> modelProvider;
  private final Provider<QrAuthenticationPresenter> presenterProvider;

  /**
   * The constructor and create only keep the providers; neither calls get on any of them.
   */
  public QrAuthenticationActivityInjector(Provider<LocalizedStrings> translatorProvider,
      Provider<QrAuthenticationModel> modelProvider,
      Provider<QrAuthenticationPresenter> presenterProvider) {
    this.translatorProvider = translatorProvider;
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QrAuthenticationActivity> create(Provider<LocalizedStrings> translatorProvider,
      Provider<QrAuthenticationModel> modelProvider,
      Provider<QrAuthenticationPresenter> presenterProvider) {
    return new QrAuthenticationActivityInjector(translatorProvider, modelProvider, presenterProvider);
  }

  /**
   * Each call asks every provider again, so whether two activities share a model or presenter
   * depends on how the provider is bound.
   */
  @Override
  public void injectMembers(QrAuthenticationActivity instance) {
    setTranslator(instance, translatorProvider.get());
    setModel(instance, modelProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  public static void setTranslator(QrAuthenticationActivity instance, LocalizedStrings translator) {
    instance.translator = translator;
  }

  public static void setModel(QrAuthenticationActivity instance, QrAuthenticationModel model) {
    instance.model = model;
  }

  public static void setPresenter(QrAuthenticationActivity instance, QrAuthenticationPresenter presenter) {
    instance.presenter = presenter;
  }
}
