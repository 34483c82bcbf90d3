/*
 * Calls AppModule.createNotificationBuilder with a LogSink, a Persistence and a Context, in that
 * order, and throws NullPointerException with the message below if it returns null; the arguments
 * themselves are not checked.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.teldalix.did.store.LogSink;
import net.teldalix.did.face_auth.builders.NotificationBuilder;

public abstract class NotificationBuilderFactory implements Factory<NotificationBuilder> {
  public static NotificationBuilder proxyProvideNotificationBuilder(AppModule instance, LogSink logSink,
      Persistence persistence, Context context) {
    return Preconditions.checkNotNull(instance.createNotificationBuilder(logSink, persistence, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
