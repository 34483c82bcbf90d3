/*
 * Supplies a FactorsPresenter that needs only the AppModule. get() delegates to
 * provideFactorsController, which calls module.provideFactorsInteractor afresh on every call.
 */
package app.di.binding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.teldalix.authenticator.factors.FactorsPresenter;

public final class FactorsControllerProvider implements Factory<FactorsPresenter> {
  private final AppModule module;

  public FactorsControllerProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public FactorsPresenter get() {
    return provideFactorsController(module);
  }

  public static FactorsControllerProvider create(AppModule module) {
    return new FactorsControllerProvider(module);
  }

  public static FactorsPresenter provideFactorsController(AppModule module) {
    // checkNotNull turns a null presenter into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideFactorsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
