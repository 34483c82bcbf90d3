/*
 * Dagger factory for the system NotificationManager, obtained through
 * AppModule.getNotificationManager. Besides get(), it offers a static create() and two static
 * helpers: one takes the Context provider and one takes a ready Context.
 */
package net.teldalix.did.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationManagerFactory implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public NotificationManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // Passes the provider itself, and provideNotificationManagerFromProvider calls get() on it
    // exactly once.
    return provideNotificationManagerFromProvider(this.module, this.contextProvider);
  }

  /**
   * Builds a factory instance without calling either provider, so nothing is resolved until get()
   * runs.
   */
  public static NotificationManagerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new NotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager provideNotificationManagerFromProvider(AppModule instance, Provider<Context> contextProvider) {
    return provideNotificationManager(instance, contextProvider.get());
  }

  public static NotificationManager provideNotificationManager(AppModule instance, Context context) {
    NotificationManager result = instance.getNotificationManager(context);
      // getSystemService can return null, and the cast keeps it null, so a missing notification
      // service surfaces here as a NullPointerException.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
