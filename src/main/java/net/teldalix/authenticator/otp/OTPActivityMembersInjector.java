/*
 * Dagger members injector for OTPActivity that assigns translator, model and presenter from three
 * providers. injectMembers asks each provider once per call, in that order, and the static inject
 * methods also allow a single field to be set. The fields are package-private, so this class must
 * stay in the activity's package.
 */
package net.teldalix.authenticator.otp;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class OTPActivityMembersInjector implements MembersInjector<OTPActivity> {

  private final Provider<LocalizedStrings> translatorProvider;
  private final Provider<OTPModel> modelProvider;
  private final Provider<OTPPresenter> presenterProvider;

  public OTPActivityMembersInjector(Provider<LocalizedStrings> translatorProvider,
      Provider<OTPModel> modelProvider,
      Provider<OTPPresenter> presenterProvider) {
    this.translatorProvider = translatorProvider;
    this.modelProvider = modelProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OTPActivity> create(Provider<LocalizedStrings> translatorProvider,
      Provider<OTPModel> modelProvider,
      Provider<OTPPresenter> presenterProvider) {
    return new OTPActivityMembersInjector(translatorProvider, modelProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OTPActivity instance) {
    // A new value is requested from each provider on every injection; sharing across activities
    // depends on how the provider is scoped.
    injectTranslator(instance, translatorProvider.get());
    injectModel(instance, modelProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTranslator(OTPActivity otpActivity, LocalizedStrings translator) {
    otpActivity.translator = translator;
  }

  public static void injectModel(OTPActivity otpActivity, OTPModel model) {
    otpActivity.model = model;
  }

  public static void injectPresenter(OTPActivity otpActivity, OTPPresenter presenter) {
    otpActivity.presenter = presenter;
  }
}
