package net.teldalix.authenticator.qrauthentication;

import f.b_2;

import localization.LocalizedStrings;

/**
 * The static setters write the package-private fields directly. All three must run before
 * onCreate, which uses each of them.
 */
public final class QrAuthenticationActivityInjector implements b_2<QrAuthenticationActivity> {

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
