/*
 * Supplies a DetectID built from the Context. get() and the static provideInstance resolve the
 * Context and pass it to provideDetectId, which calls module.provideDetectId and throws if it
 * returns null.
 */
package app.di.binding;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.teldalix.did.DetectID;

public final class DetectIdProvider implements Factory<DetectID> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public DetectIdProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DetectID get() {
    // Each get() makes a fresh call to the Context provider and to the module.
    return provideDetectId(module, contextProvider.get());
  }

  public static DetectIdProvider create(AppModule module, Provider<Context> contextProvider) {
    return new DetectIdProvider(module, contextProvider);
  }

  public static DetectID provideDetectId(AppModule module, Context context) {
    // checkNotNull turns a null DetectID into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDetectId(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DetectID provideInstance(AppModule module, Provider<Context> contextProvider) {
    return provideDetectId(module, contextProvider.get());
  }
}
