/*
 * Supplies an OTPPresenter that depends only on the AppModule. get() calls provideOtpController,
 * which invokes module.provideOtpInteractor each time.
 */
package app.di.binding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.teldalix.authenticator.otp.OTPPresenter;

public final class OtpControllerProvider implements Factory<OTPPresenter> {
  private final AppModule module;

  public OtpControllerProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public OTPPresenter get() {
    return provideOtpController(module);
  }

  public static OtpControllerProvider create(AppModule module) {
    return new OtpControllerProvider(module);
  }

  public static OTPPresenter provideOtpController(AppModule module) {
    // A null result from the module triggers NullPointerException with this message rather than
    // producing a null binding.
    return Preconditions.checkNotNull(module.provideOtpInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
