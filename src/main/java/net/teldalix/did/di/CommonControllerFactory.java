package net.teldalix.did.di;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import f.d.b_2;
import f.d.d_2;

import net.teldalix.did.common.CommonAPI2;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.common.registration.DeviceRegistration;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.PushNotifier;
import net.teldalix.did.inbox.TransactionInboxAPI;
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.handler.VeldeNorHandler;
import net.teldalix.did.client.TransactionApi;

/**
 * Takes fourteen dependencies, each of a distinct type, so a swapped argument fails to compile.
 * The result comes from ServiceModule.provideCommonService, which creates a new CommonAPIImpl on
 * each call.
 */
public final class CommonControllerFactory implements b_2<CommonAPI2> {
  public static CommonAPI2 provideCommonController(ServiceModule serviceModule, Context context,
      Persistence persistence, AccountManager2 accountManager, CryptoService cryptoService,
      DeviceRecognition deviceRecognition, DeviceRegistration deviceRegistration,
      TransactionApi transactionApi, FaceAuthenticationController faceAuthenticationController,
      VeldeNorController veldeNorController, TransactionInboxAPI transactionInboxAPI,
      VeldeNorHandler pushRequestCallback, TokensController tokensController,
      PushNotifier faceAuthNotificationSender, BroadcastRegistry broadcastRegistry) {
    // The argument order here must match the parameter list of provideCommonService, not the order
    // that CommonAPIImpl's constructor uses.
    CommonAPI2 commonApi = serviceModule.provideCommonService(context, persistence, accountManager, cryptoService, deviceRecognition, deviceRegistration, transactionApi, faceAuthenticationController, veldeNorController, transactionInboxAPI, pushRequestCallback, tokensController, faceAuthNotificationSender, broadcastRegistry);
    d_2.a(commonApi, "Cannot return null from a non-@Nullable @Provides method");
    return commonApi;
  }

}
