/*
 * Dagger factory for the face PushNotifier. get() resolves a Persistence, a Context and a
 * NotificationBuilder in that order. It then calls the static providePushNotifier, which forwards
 * all three to FaceAuthModule.createFacePushNotifier and rejects a null result.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.face_auth.PushNotifier;
import net.teldalix.did.face_auth.builders.NotificationBuilder;

public final class PushNotifierFactory implements Factory<PushNotifier> {
  @Override
  public PushNotifier get() {
    // All three providers are queried on every call, including the Persistence one.
    return providePushNotifier(module, persistenceProvider.get(), contextProvider.get(), facePushNotificationBuilderProvider.get());
  }

  private final FaceAuthModule module;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NotificationBuilder> facePushNotificationBuilderProvider;

  public PushNotifierFactory(FaceAuthModule module, Provider<Persistence> persistenceProvider, Provider<Context> contextProvider, Provider<NotificationBuilder> facePushNotificationBuilderProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
    this.contextProvider = contextProvider;
    this.facePushNotificationBuilderProvider = facePushNotificationBuilderProvider;
  }

  public static PushNotifier providePushNotifier(FaceAuthModule instance, Persistence persistence, Context context, NotificationBuilder facePushNotificationBuilder) {
    PushNotifier result = instance.createFacePushNotifier(persistence, context, facePushNotificationBuilder);
      // Throws a NullPointerException with this message if createFacePushNotifier returns null.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
