package net.teldalix.authenticator.otp;

import f.b_2;

import localization.LocalizedStrings;

/**
 * Sets the fields onCreate relies on. Each must be set before onCreate runs.
 */
public final class OTPActivityMembersInjector implements b_2<OTPActivity> {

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
