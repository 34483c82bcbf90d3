/*
 * Dagger factory for PlayServicesCallback: get() fetches a Context and passes it to
 * ServiceModule.provideFirebaseService, and the static helper throws a NullPointerException with
 * the given message if that call returns null.
 */
package net.teldalix.did.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.firebase_service.PlayServicesCallback;

public final class FirebaseServiceFactory implements Factory<PlayServicesCallback> {
  @Override
  public PlayServicesCallback get() {
    return provideFirebaseService(module, contextProvider.get());
  }

  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public FirebaseServiceFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PlayServicesCallback provideFirebaseService(ServiceModule instance, Context context) {
    PlayServicesCallback result = instance.provideFirebaseService(context);
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
