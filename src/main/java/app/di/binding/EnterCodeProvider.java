/*
 * Supplies a RegistrationInteractor. get() resolves a Context and a DetectID, in that order, and
 * passes them to the static provideEnterCode, which calls module.provideEnterCodePresenter and
 * rejects null.
 */
package app.di.binding;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.authenticator.entercode.RegistrationInteractor;
import net.teldalix.did.DetectID;

public final class EnterCodeProvider implements Factory<RegistrationInteractor> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DetectID> detectIDProvider;

  public EnterCodeProvider(AppModule module, Provider<Context> contextProvider,
      Provider<DetectID> detectIDProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.detectIDProvider = detectIDProvider;
  }

  @Override
  public RegistrationInteractor get() {
    // Each call resolves both inputs again, so a provider that builds new objects yields a new
    // Context or DetectID per get().
    return provideEnterCode(module, contextProvider.get(), detectIDProvider.get());
  }

  public static EnterCodeProvider create(AppModule module,
      Provider<Context> contextProvider, Provider<DetectID> detectIDProvider) {
    return new EnterCodeProvider(module, contextProvider, detectIDProvider);
  }

  public static RegistrationInteractor provideEnterCode(AppModule module, Context context,
      DetectID detectID) {
    // When the module returns null, checkNotNull throws NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(module.provideEnterCodePresenter(context, detectID), "Cannot return null from a non-@Nullable @Provides method");
  }
}
