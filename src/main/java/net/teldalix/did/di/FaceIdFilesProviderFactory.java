/*
 * Produces a FaceIdFilesProvider from the FaceAuthModule, feeding it a Context and a LogSink taken
 * from providers on each get call.
 */
package net.teldalix.did.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.face_auth.files.FaceIdFilesProvider;
import net.teldalix.did.store.LogSink;

public final class FaceIdFilesProviderFactory implements Factory<FaceIdFilesProvider> {
  private final FaceAuthModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LogSink> logSinkProvider;

  public FaceIdFilesProviderFactory(FaceAuthModule module, Provider<Context> contextProvider,
      Provider<LogSink> logSinkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.logSinkProvider = logSinkProvider;
  }

  @Override
  public FaceIdFilesProvider get() {
    // Providers are resolved on every call and nothing is cached here, so any reuse of instances
    // depends on the providers themselves.
    return provideFaceIdFilesProvider(module, contextProvider.get(), logSinkProvider.get());
  }

  public static FaceIdFilesProvider provideFaceIdFilesProvider(FaceAuthModule faceAuthModule, Context context, LogSink log) {
    // Throws instead of returning null if the module's factory method yields none.
    return Preconditions.checkNotNull(faceAuthModule.createFaceIdFilesProvider(context, log), "Cannot return null from a non-@Nullable @Provides method");
  }
}
