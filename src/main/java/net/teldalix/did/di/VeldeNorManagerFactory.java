/*
 * Dagger factory for the PushNotificationManager that wraps the system NotificationManager. Like
 * NotificationManagerFactory, it offers get(), a static create() and two static helpers: one takes
 * the provider and one takes a ready NotificationManager. Both paths end in
 * AppModule.createVeldeNorManager.
 */
package net.teldalix.did.di;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.push_auth.PushNotificationManager;

public final class VeldeNorManagerFactory implements Factory<PushNotificationManager> {
  private final AppModule module;

  private final Provider<NotificationManager> notificationManagerProvider;

  public VeldeNorManagerFactory(AppModule module, Provider<NotificationManager> notificationManagerProvider) {
    this.module = module;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public PushNotificationManager get() {
    // Hands over the provider itself, and provideVeldeNorManagerFromProvider calls get() on it
    // exactly once.
    return provideVeldeNorManagerFromProvider(this.module, this.notificationManagerProvider);
  }

  /**
   * Builds the factory without touching the provider, so the NotificationManager is first
   * requested on get().
   */
  public static VeldeNorManagerFactory create(AppModule module, Provider<NotificationManager> notificationManagerProvider) {
    return new VeldeNorManagerFactory(module, notificationManagerProvider);
  }

  public static PushNotificationManager provideVeldeNorManagerFromProvider(AppModule instance, Provider<NotificationManager> notificationManagerProvider) {
    return provideVeldeNorManager(instance, notificationManagerProvider.get());
  }

  public static PushNotificationManager provideVeldeNorManager(AppModule instance, NotificationManager notificationManager) {
    PushNotificationManager result = instance.createVeldeNorManager(notificationManager);
      // Throws a NullPointerException with this message if createVeldeNorManager returns null.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
