/*
 * Handles each outcome of the face liveness flow and ends the hosting activity after every one.
 * FACE_NOT_FOUND and PERMISSION_DENY errors are first reported to the activity's controller with
 * the current transaction attached. Exits, timeouts and other errors only finish. On success the
 * captured face structure is serialized to JSON bytes. The stored client name and registration
 * date then select an account whose RSA keys are read, and the controller builds and sends the
 * upload for the activity's transaction.
 */
package net.teldalix.did.face_auth.transaction;

import android.content.Context;

import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import com.google.gson.Gson;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.contracts.UploadUserFace;
import net.teldalix.did.face_auth.model.FaceMatchingResponse;
import net.teldalix.did.face_auth.model.GeneralFaceResponse;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.faceid.authenticator.FaceIDAuthAPI;
import net.teldalix.faceid.authenticator.model.FaceIDAuthError;
import net.teldalix.faceid.authenticator.model.FaceStructure;
import net.teldalix.faceid.authenticator.model.FaceTemplate;
import net.teldalix.liveness.model.Gesture;
import net.teldalix.liveness.model.LivenessConfigProperties;

class FaceAuthCallbacks extends FaceIDAuthAPI {

    final FaceAuthenticationActivity activity;

    FaceAuthCallbacks(FaceAuthenticationActivity activity, Context context, LivenessConfigProperties properties) {
        super(context, properties);
        this.activity = activity;
    }

    @Override
    public void onError(FaceIDAuthError error) {
        // Both error types share one path: a new GeneralFaceResponse carrying the activity's
        // transaction info is handed to the controller's face-not-found handler.
        switch (error.getErrorType()) {
            case FACE_NOT_FOUND:
            case PERMISSION_DENY:
                FaceMatchingResponse faceMatchingResponse = new GeneralFaceResponse();
                faceMatchingResponse.setTransactionInfo(activity.transactionInfo);
                activity.faceAuthController.onFaceNotFoundListener(faceMatchingResponse);
                break;
            default:
                break;
        }

        // This sits after the switch, so the activity closes for every error type, whether it was
        // reported or not.
        activity.finish();
    }

    @Override
    public void onExit() {
        activity.finish();
    }

    @Override
    public void onSuccess(FaceStructure faceStructure) {
        ((FaceTemplate)faceStructure.getFaceTemplates().get(0)).setMock("NEUTRAL");
        byte[] photoBytes = activity.fromStringToBytes(new Gson().toJson(faceStructure));
        // When a key is absent, the name falls back to null, the date to 0 and the additional-info
        // type to an empty string. All three still flow into the account key and the upload below.
        String userName = activity.persistence.get("push_transaction_client_name", null);
        long timestamp = activity.persistence.get("push_transaction_client_registration_date", 0L);
        String additionalInfoType = activity.persistence.get("ADDITIONAL_INFO_FACE", "");
        AccountParameters accountParams = new AccountParameters(userName, timestamp);

        // The account key built from name and date locates both key files. The public key is read
        // under one file name and the device private key under another.
        String accountKey = AccountManagerImpl.accountKey(accountParams);

        CryptoService cryptoService = AppComponentProvider
            .provideAppComponent(activity.context.getApplicationContext())
            .deviceInfoProvider();

        RSAPublicKey rsaPublicKey = cryptoService.readRsaPublicKey(accountKey, "DIDPublicKeyFileName");

        RSAPrivateKey rsaPrivateKey = cryptoService.readRsaPrivateKey(accountKey, "DevicePrivateKeyFileName");

        UploadUserFace uploadUserFace = activity.faceAuthController.getUserFaceAuthenticationForTransaction(
            rsaPublicKey,
            rsaPrivateKey,
            additionalInfoType,
            activity.transactionInfo.transactionID,
            photoBytes,
            activity.transactionInfo.urlToResponse);

        // The upload is handed to the controller before finish(), so sending starts while the
        // activity still exists.
        activity.faceAuthController.sendFaceAuthenticationProcess(uploadUserFace, activity.transactionInfo);
        activity.finish();
    }

    @Override
    public void onTimeout(Gesture gesture) {
        activity.finish();
    }
}
