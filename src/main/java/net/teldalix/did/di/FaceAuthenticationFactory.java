/*
 * Dagger factory that turns three providers into a FaceAuthenticationAPI through
 * FaceAuthModule.createFaceAuthentication. get() resolves the Persistence, the controller and the
 * face-ID persistence in that order, since Java evaluates arguments left to right. It then calls
 * the static provideFaceAuthentication, which other code can also call directly with already-built
 * arguments.
 */
package net.teldalix.did.di;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.did.face_auth.FaceAuthenticationAPI;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.persistence.FaceIdPersistence;

public final class FaceAuthenticationFactory implements Factory<FaceAuthenticationAPI> {
  @Override
  public FaceAuthenticationAPI get() {
    return provideFaceAuthentication(module, persistenceProvider.get(), faceAuthenticationControllerProvider.get(), faceIdPersistenceProvider.get());
  }

  private final FaceAuthModule module;

  private final Provider<Persistence> persistenceProvider;

  private final Provider<FaceAuthenticationController> faceAuthenticationControllerProvider;

  private final Provider<FaceIdPersistence> faceIdPersistenceProvider;

  public FaceAuthenticationFactory(FaceAuthModule module, Provider<Persistence> persistenceProvider, Provider<FaceAuthenticationController> faceAuthenticationControllerProvider, Provider<FaceIdPersistence> faceIdPersistenceProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
    this.faceAuthenticationControllerProvider = faceAuthenticationControllerProvider;
    this.faceIdPersistenceProvider = faceIdPersistenceProvider;
  }

  public static FaceAuthenticationAPI provideFaceAuthentication(FaceAuthModule instance, Persistence persistence, FaceAuthenticationController faceAuthenticationController, FaceIdPersistence faceIdPersistence) {
    FaceAuthenticationAPI result = instance.createFaceAuthentication(persistence, faceAuthenticationController, faceIdPersistence);
      // Preconditions.checkNotNull throws a NullPointerException with this message when the module
      // returns null, so get() never yields null.
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
