/*
 * Builds an OTPModel from a Context, a Logger and a DetectID. get() resolves the three in that
 * order and passes them, with the AppModule, to the static provideOtp, which calls
 * module.provideOtpPresenter. The constructor and create only store references, so resolution is
 * deferred to get().
 */
package app.di.binding;

import android.content.Context;

import app.util.Logger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.otp.OTPModel;
import net.teldalix.did.DetectID;

public final class OtpProvider implements Factory<OTPModel> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DetectID> factorsServiceProvider;

  public OtpProvider(AppModule module, Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<DetectID> factorsServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.factorsServiceProvider = factorsServiceProvider;
  }

  @Override
  public OTPModel get() {
    // All three providers run on every call; whether instances repeat depends on the providers
    // supplied.
    return provideOtp(module, contextProvider.get(), loggerProvider.get(), factorsServiceProvider.get());
  }

  public static OtpProvider create(AppModule module, Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<DetectID> factorsServiceProvider) {
    return new OtpProvider(module, contextProvider, loggerProvider, factorsServiceProvider);
  }

  public static OTPModel provideOtp(AppModule module, Context context, Logger logger,
      DetectID factorsService) {
    // A null OTPModel from the module is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(module.provideOtpPresenter(context, logger, factorsService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
