/*
 * Turns the callbacks of the FaceIDAuthAPI base class into calls on a face authentication
 * controller, and each callback ends by closing the registration view. On success it writes the
 * captured face structure out as UTF-8 JSON. It then reads the account's RSA public and private
 * keys, using an account key built from the persisted client name and registration date. These go
 * to postUserFace along with the transaction ID and the response URL. Face-not-found and
 * permission-denied errors report a general response that carries the transaction info. Any other
 * error, an exit or a timeout only closes the view.
 */
package net.teldalix.did.face_auth.registration.listener;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.model.FaceMatchingResponse;
import net.teldalix.did.face_auth.model.GeneralFaceResponse;
import net.teldalix.did.face_auth.registration.FaceRegistrationContract;
import net.teldalix.faceid.authenticator.FaceIDAuthAPI;
import net.teldalix.faceid.authenticator.model.FaceIDAuthError;
import net.teldalix.faceid.authenticator.model.FaceStructure;
import net.teldalix.faceid.authenticator.model.FaceTemplate;
import net.teldalix.liveness.model.Gesture;
import net.teldalix.liveness.model.LivenessConfigProperties;

public class FaceIDAuthAPIListener extends FaceIDAuthAPI {

    private final FaceRegistrationContract.View view;

    private final CryptoService cryptoService;

    private final FaceAuthenticationController faceAuthenticationController;

    /**
     * Supplies both the transaction ID and the response URL for postUserFace, and is attached to
     * the general response on error.
     */
    private final TransactionInfo transactionInfo;

    private final Persistence persistence;

    public FaceIDAuthAPIListener(Context context, LivenessConfigProperties livenessConfigProperties,
                                 FaceRegistrationContract.View view, TransactionInfo transactionInfo, Persistence persistence, FaceAuthenticationController faceAuthenticationController, CryptoService cryptoService) {
        super(context, livenessConfigProperties);
        this.view = view;
        this.transactionInfo = transactionInfo;
        this.persistence = persistence;
        this.faceAuthenticationController = faceAuthenticationController;
        this.cryptoService = cryptoService;
    }

    @Override
    public void onError(FaceIDAuthError faceIDAuthError) {
        FaceMatchingResponse faceMatchingResponse;

        switch (faceIDAuthError.getErrorType()) {
            // Both error types fall through to the same branch: an empty GeneralFaceResponse that
            // holds only the transaction info.
            case FACE_NOT_FOUND:
            case PERMISSION_DENY:
                faceMatchingResponse = new GeneralFaceResponse();
                faceMatchingResponse.setTransactionInfo(transactionInfo);
                faceAuthenticationController.onFaceNotFoundListener(faceMatchingResponse);
                break;

            // Any other error type reports nothing to the controller.
            default:
                break;
        }
        // Runs for every error type, so the view closes whether or not the controller was
        // notified.
        view.close();
    }

    @Override
    public void onExit() {
        view.close();
    }

    @Override
    public void onSuccess(FaceStructure faceStructure) {

        // Only the first template is used; an empty template list throws here before anything is
        // sent.
        FaceTemplate faceTemplate = faceStructure.getFaceTemplates().get(0);
        // The template is changed before the structure is serialized below, so the "NEUTRAL" value
        // ends up in the uploaded JSON.
        faceTemplate.setMock("NEUTRAL");

        Gson mapper = new Gson();
        byte[] jsonEncode = mapper.toJson(faceStructure).getBytes(Charset.forName("UTF-8"));
        // Falls back to an empty string when no additional info has been stored.
        String additionalInfoFace = persistence.get("ADDITIONAL_INFO_FACE", "");

        // The account key picks which stored key files are read, so it must match the account's
        // persisted name and registration date.
        final String accountKey = AccountManagerImpl.accountKey(accountParameters());
        RSAPublicKey publicKey = this.cryptoService.readRsaPublicKey(accountKey,
                "DIDPublicKeyFileName");
        // The transaction ID is passed to postUserFace as its poban argument.
        String poban = transactionInfo.transactionID;
        RSAPrivateKey privateKey = this.cryptoService.readRsaPrivateKey(accountKey,
                "DevicePrivateKeyFileName");

        faceAuthenticationController.postUserFace(publicKey, privateKey, additionalInfoFace, poban, jsonEncode, transactionInfo.urlToResponse);
        view.close();
    }

    @Override
    public void onTimeout(Gesture gesture) {
        view.close();
    }

    /**
     * Builds the account parameters from persistence; the name is null and the date is 0 when they
     * were never stored.
     */
    private AccountParameters accountParameters() {
        String name = this.persistence.get("push_transaction_client_name", null);
        long registrationDate = this.persistence.get("push_transaction_client_registration_date", 0L);
        return new AccountParameters(name, registrationDate);
    }
}
