package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import f.d.b_2;
import f.d.d_2;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.FaceIdClient;
import net.teldalix.did.face_auth.persistence.FaceIdPersistence;
import net.teldalix.did.client.TransactionApi;

/**
 * This class has only the static path. Callers pass ready instances, and the result of
 * createFaceAuthenticationController goes through d_2.a before it is returned.
 */
public final class FaceAuthenticationControllerFactory implements b_2<FaceAuthenticationController> {
  public static FaceAuthenticationController provideFaceAuthenticationController(FaceAuthModule faceAuthModule,
      Context context, Persistence persistence, AccountManager2 accountManager,
      CryptoService cryptoService, TransactionApi authener, FaceIdClient faceIdClient,
      FaceIdPersistence dbHandler) {
    FaceAuthenticationController controller = faceAuthModule.createFaceAuthenticationController(context, persistence, accountManager, cryptoService, authener, faceIdClient, dbHandler);
    d_2.a(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }

}
