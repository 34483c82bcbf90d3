/*
 * Turns an Application into the Context binding. get() and the static provideInstance both resolve
 * the Application from a provider and route it through provideContext, which calls
 * module.provideContext and rejects null.
 */
package app.di.binding;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextProvider implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ContextProvider(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Resolves the Application each time; this factory keeps no instance of its own.
    return provideContext(module, applicationProvider.get());
  }

  public static ContextProvider create(AppModule module,
      Provider<Application> applicationProvider) {
    return new ContextProvider(module, applicationProvider);
  }

  public static Context provideContext(AppModule module, Application application) {
    return Preconditions.checkNotNull(module.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Context provideInstance(AppModule module,
      Provider<Application> applicationProvider) {
    // Takes the same path as get(), but needs no factory instance: the module and provider are
    // passed in directly.
    return provideContext(module, applicationProvider.get());
  }
}
