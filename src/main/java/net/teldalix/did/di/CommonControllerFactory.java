/*
 * Static-only helper that builds the CommonAPI2 by passing fourteen ready dependencies to
 * ServiceModule.provideCommonService, which wraps them in a CommonAPIImpl. No Providers are
 * involved, so the caller must build every argument first. That includes objects whose types other
 * factories in this package supply: TransactionApi, FaceAuthenticationController,
 * VeldeNorController and BroadcastRegistry.
 */
package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import dagger.internal.Preconditions;

import net.teldalix.did.common.CommonAPI2;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.PushNotifier;
import net.teldalix.did.inbox.TransactionInboxAPI;
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.handler.VeldeNorHandler;
import net.teldalix.did.client.TransactionApi;

public final class CommonControllerFactory {
  /**
   * Arguments go to provideCommonService in exactly this declared order. That method, not this
   * one, reorders them for the CommonAPIImpl constructor, so keep the two parameter lists aligned
   * when adding a dependency.
   */
  public static CommonAPI2 provideCommonController(ServiceModule serviceModule, Context context,
      Persistence persistence, AccountManager2 accountManager, CryptoService cryptoService,
      DeviceRecognition deviceRecognition, DeviceRegistrationApi deviceRegistration,
      TransactionApi transactionApi, FaceAuthenticationController faceAuthenticationController,
      VeldeNorController veldeNorController, TransactionInboxAPI transactionInboxAPI,
      VeldeNorHandler pushRequestCallback, TokensController tokensController,
      PushNotifier faceAuthNotificationSender, BroadcastRegistry broadcastRegistry) {
    CommonAPI2 commonApi = serviceModule.provideCommonService(context, persistence, accountManager, cryptoService, deviceRecognition, deviceRegistration, transactionApi, faceAuthenticationController, veldeNorController, transactionInboxAPI, pushRequestCallback, tokensController, faceAuthNotificationSender, broadcastRegistry);
    // A null result throws NullPointerException with this message instead of reaching the caller.
    Preconditions.checkNotNull(commonApi, "Cannot return null from a non-@Nullable @Provides method");
    return commonApi;
  }

}
