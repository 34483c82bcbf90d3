/*
 * Supplies a Persistence from AppModule.getPersistence, passing a Context taken from the stored
 * provider at each get() and throwing NullPointerException if the module returns null.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceProviderFactory implements Factory<Persistence> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public PersistenceProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call reaches getPersistence again; this factory keeps no instance, so repeated get()
   * calls return whatever the module returns each time.
   */
  @Override
  public Persistence get() {
    return providePersistence(module, contextProvider);
  }

  public static PersistenceProviderFactory create(AppModule module, Provider<Context> contextProvider) {
    return new PersistenceProviderFactory(module, contextProvider);
  }

  public static Persistence proxyProvidePersistence(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.getPersistence(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The Context is requested from the provider here, not at construction.
   */
  public static Persistence providePersistence(AppModule instance, Provider<Context> contextProvider) {
    return proxyProvidePersistence(instance, contextProvider.get());
  }
}
