/*
 * Handles the callbacks of a face capture run for registration. When capture succeeds, it rebuilds
 * the stored account from preferences and uses FaceUploader to package the templates and face JSON
 * into an upload. It sends that upload and reads the reply as a BusinessResponse, whose code goes
 * to handleServerCode and then to the registration listener. All collaborators come in through the
 * constructor and are never replaced. Each callback ends by closing the shared session, except
 * when onSuccess throws something other than SdkException.
 */
package com.selrelix.didm_auth.face_auth.registration.listener;

import android.content.Context;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessResponse;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.face_auth.contracts.UploadUserFace;
import com.selrelix.didm_auth.face_auth.model.FaceMatchingResponse;
import com.selrelix.didm_auth.face_auth.model.FaceRequest;
import com.selrelix.didm_auth.face_auth.model.GeneralFaceResponse;
import com.selrelix.didm_selfid_sdk.authenticator.FaceIDAuthAPI;
import com.selrelix.didm_selfid_sdk.authenticator.model.FaceIDAuthError;
import com.selrelix.didm_selfid_sdk.authenticator.model.FaceStructure;
import com.selrelix.didm_selfid_sdk.authenticator.model.FaceTemplate;
import com.selrelix.didm_selfid_sdk.liveness.model.Gesture;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessConfigProperties;

import exceptions.SdkException;
import crypto.BlockCipher;
import face.FaceUploader;
import http.HttpResponse;
import app.pairs.ContextPair;
import prefs.PreferencesHolder;
import app.registration.JsonConverter;
import session.SessionCloser;
import settings.TemplateProvider;
import storage.PreferencesStore;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class FaceIDAuthAPIListener extends FaceIDAuthAPI {

    /**
     * May be null. In that case onSuccess only logs and uploads nothing.
     */
    private final ContextPair accountContainer;
    /**
     * Cast to PreferencesStore in loadAccount to read the stored client name and registration
     * date.
     */
    private final PreferencesHolder preferences;
    private final TransactionInfo transactionInfo;
    /**
     * Supplies the upload builder, the template provider, the optional listeners and the
     * server-code handler used after capture.
     */
    private final FaceUploader uploader;
    /**
     * Closed at the end of every callback, so one capture result ends the session.
     */
    private final SessionCloser sessionCloser;

    public FaceIDAuthAPIListener(Context context, LivenessConfigProperties livenessConfigProperties, SessionCloser sessionCloser, TransactionInfo transactionInfo, PreferencesHolder preferences, FaceUploader uploader, ContextPair accountContainer) {
        super(context, livenessConfigProperties);
        this.sessionCloser = sessionCloser;
        this.transactionInfo = transactionInfo;
        this.preferences = preferences;
        this.uploader = uploader;
        this.accountContainer = accountContainer;
    }

    /**
     * Encodes the serialised face structure as UTF-8, which becomes the face file content of the
     * upload.
     */
    private byte[] toBytes(String head) {
        byte[] bytes = head.getBytes(StandardCharsets.UTF_8);
        return bytes;
    }

    @Override
    public void onError(FaceIDAuthError faceIDAuthError) {
        // PERMISSION_DENY and FACE_NOT_FOUND notify faceNotFoundListener, if one is set, with a
        // response that carries only the transaction info. Other error types just close the
        // session.
        switch (faceIDAuthError.getErrorType()) {
            case PERMISSION_DENY:
            case FACE_NOT_FOUND:
                FaceMatchingResponse response = new GeneralFaceResponse();
                response.setTransactionInfo(transactionInfo);
                if (uploader.faceNotFoundListener != null)
                    uploader.faceNotFoundListener.onFaceNotFound(response);
                break;
            default:
                break;
        }
        sessionCloser.close();
    }

    @Override
    public void onExit() {
        sessionCloser.close();
    }

    /**
     * Expects at least one face template. The first one is marked "NEUTRAL" before serialising, so
     * the mark travels in the uploaded JSON.
     */
    @Override
    public void onSuccess(FaceStructure faceStructure) {
        ((FaceTemplate) faceStructure.getFaceTemplates().get(0)).setMock("NEUTRAL");
        String json = AppLogger.toJson(faceStructure);
        byte[] faceStructureJSON = toBytes(json);
        // The account is not checked against the container here. Only a null container stops the
        // upload.
        Account account = loadAccount();
        if (accountContainer != null) {
            // The upload bundles the account, templates from the uploader's provider, the
            // transaction ID, the face JSON bytes and the response URL.
            UploadUserFace uploadUserFace = uploader.buildUpload(accountContainer, account,
                    ((TemplateProvider) uploader.templateProvider).getTemplates(4),
                    transactionInfo.getTransactionID(), faceStructureJSON, transactionInfo.getUrlToResponse());

            try {
                BlockCipher sendFaceServer = new BlockCipher(0, new JsonConverter());
                // The request carries the upload's encrypted content as body, the face file as
                // data, the upload's server as URL and the fixed file name "FACETEMPLATES".
                FaceRequest fileFaceRequest = new FaceRequest();
                fileFaceRequest.setBodyRequest(uploadUserFace.getEncryptContent());
                fileFaceRequest.setFaceData(uploadUserFace.getFacefile());
                fileFaceRequest.setUrl(uploadUserFace.getServer());
                fileFaceRequest.setFileName("FACETEMPLATES");
                HttpResponse faceResponse = sendFaceServer.send(fileFaceRequest);
                if (uploader.registrationListener != null) {
                    // A reply that cannot be parsed as BusinessResponse is reported by its HTTP
                    // status, so a 503 reaches the listener as "503", and it is also logged.
                    if (!BlockCipher.canParse(faceResponse, BusinessResponse.class)) {
                        uploader.registrationListener.onFaceRegistrationServerResponse(faceResponse.getStatusCode() + "");
                        AppLogger.log(FaceUploader.class.getSimpleName(), "postUserFace", String.format(Locale.ENGLISH, "Unknown server code: %d", faceResponse.getStatusCode()), 3);
                    } else {
                        BusinessResponse businessResponse = (BusinessResponse) BlockCipher.parse(faceResponse, BusinessResponse.class);
                        String resultCodeRegister = businessResponse.getResponse().getResponseCodeType();
                        // The code is handled for this container and account before the listener
                        // is told about it.
                        uploader.handleServerCode(resultCodeRegister, accountContainer, account);
                        uploader.registrationListener.onFaceRegistrationServerResponse(resultCodeRegister);
                    }
                } else {
                    // With no registration listener the reply is never parsed; only its status
                    // code is logged.
                    AppLogger.log(FaceUploader.class.getSimpleName(), "postUserFace", String.format(Locale.ENGLISH, "Unknown server code: %d", faceResponse.getStatusCode()), 3);
                }
            } catch (SdkException exception) {
                // Only SdkException is caught, so any other exception skips the session close
                // below.
                AppLogger.log(FaceUploader.class.getCanonicalName(), "SDKException", exception.getMessage(), 2);
            }

        } else {
            AppLogger.log(getClass().getCanonicalName(), "AccountContainerException", "Invalid AccountContainer", 2);
        }
        sessionCloser.close();
    }

    @Override
    public void onTimeout(Gesture gesture) {
        sessionCloser.close();
    }

    /**
     * Missing preferences give a null organization name or a registration date of 0.
     */
    private Account loadAccount() {
        String organizationName = ((PreferencesStore) preferences).sharedPreferences.getString("push_transaction_client_name", null);
        long registrationDate = ((PreferencesStore) preferences).sharedPreferences.getLong("push_transaction_client_registration_date", 0);
        Account account = new Account();
        account.setOrganizationName(organizationName);
        account.setRegistrationDate(registrationDate);

        return account;
    }

}
