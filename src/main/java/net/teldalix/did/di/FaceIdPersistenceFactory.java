/*
 * Dagger factory for FaceIdPersistence. get() fetches a Persistence, a MessageDisplay and a
 * LogSink from its providers and passes them through the static provideFaceIdPersistence to
 * FaceAuthModule.createFaceIdPersistence. That method builds a FaceIdLocalPersistence.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.face_auth.persistence.FaceIdPersistence;
import net.teldalix.did.store.LogSink;
import net.teldalix.did.store.MessageDisplay;

public final class FaceIdPersistenceFactory implements Factory<FaceIdPersistence> {
  @Override
  public FaceIdPersistence get() {
    return provideFaceIdPersistence(module, persistenceProvider.get(), messageDisplayProvider.get(), logSinkProvider.get());
  }

  private final FaceAuthModule module;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<MessageDisplay> messageDisplayProvider;

  private final Provider<LogSink> logSinkProvider;

  public FaceIdPersistenceFactory(FaceAuthModule module, Provider<Persistence> persistenceProvider, Provider<MessageDisplay> messageDisplayProvider, Provider<LogSink> logSinkProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
    this.messageDisplayProvider = messageDisplayProvider;
    this.logSinkProvider = logSinkProvider;
  }

  public static FaceIdPersistence provideFaceIdPersistence(FaceAuthModule instance, Persistence persistence, MessageDisplay messageDisplay, LogSink logSink) {
    FaceIdPersistence result = instance.createFaceIdPersistence(persistence, messageDisplay, logSink);
      // Throws a NullPointerException with this message when the module returns null.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
