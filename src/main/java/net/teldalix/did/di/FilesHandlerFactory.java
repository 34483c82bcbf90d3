/*
 * Supplies a FilesHandler from AppModule.createFilesHandler. It requests the Context from the
 * stored provider on each get() and throws NullPointerException if the module returns null.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.encryptor.legacy.files.FilesHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilesHandlerFactory implements Factory<FilesHandler> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public FilesHandlerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FilesHandler get() {
    return provideFilesHandler(module, contextProvider);
  }

  public static FilesHandlerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new FilesHandlerFactory(module, contextProvider);
  }

  /**
   * Variant for a caller that already has a Context; the context is forwarded without a check.
   */
  public static FilesHandler proxyProvideFilesHandler(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.createFilesHandler(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the provider once per call, then delegates to proxyProvideFilesHandler so that the
   * null check sits in one place.
   */
  public static FilesHandler provideFilesHandler(AppModule instance, Provider<Context> contextProvider) {
    return proxyProvideFilesHandler(instance, contextProvider.get());
  }
}
