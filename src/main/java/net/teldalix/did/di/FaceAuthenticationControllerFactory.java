/*
 * Builds the FaceAuthenticationController for injection by forwarding seven ready dependencies to
 * FaceAuthModule.createFaceAuthenticationController.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import dagger.internal.Preconditions;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.FaceIdClient;
import net.teldalix.did.face_auth.persistence.FaceIdPersistence;
import net.teldalix.did.client.TransactionApi;

/**
 * This class has only the static path. Callers pass ready instances, and the result of
 * createFaceAuthenticationController goes through Preconditions.checkNotNull before it is returned.
 */
public final class FaceAuthenticationControllerFactory {
  /**
   * The TransactionApi arrives as authener and the FaceIdPersistence as dbHandler. All seven are
   * forwarded in declared order without Providers, so the caller resolves each one beforehand.
   * TransactionApi is the type AuthServiceFactory supplies.
   */
  public static FaceAuthenticationController provideFaceAuthenticationController(FaceAuthModule faceAuthModule,
      Context context, Persistence persistence, AccountManager2 accountManager,
      CryptoService cryptoService, TransactionApi authener, FaceIdClient faceIdClient,
      FaceIdPersistence dbHandler) {
    FaceAuthenticationController controller = faceAuthModule.createFaceAuthenticationController(context, persistence, accountManager, cryptoService, authener, faceIdClient, dbHandler);
    // A null controller throws NullPointerException with this message.
    Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }

}
