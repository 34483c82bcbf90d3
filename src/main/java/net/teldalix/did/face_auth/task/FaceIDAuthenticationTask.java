/*
 * Uploads face templates with retry and turns the server's reply into a FaceMatchingResponse for
 * the listener. validateServerResponse first looks up the account by the client registration date
 * and stores it, then classifies the reply. An empty reply or the literal "99" gets the fixed 99
 * response. A JSON object that has an "m" field is decrypted and its signature checked. Any other
 * reply goes to the general factory. A "1020" code on an account whose face auth is not yet active
 * clears the stored face transaction keys and turns face auth on.
 */
package net.teldalix.did.face_auth.task;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.async.RequestCallback;
import net.teldalix.did.common.exception.SdkError;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.contracts.UploadUserFace;
import net.teldalix.did.face_auth.model.FaceMatchingResponse;
import net.teldalix.did.face_auth.model.FaceMatchingResponseFactory;
import net.teldalix.did.face_auth.transaction.listener.FaceTransactionServerResponseListener;
import net.teldalix.did.firebase_service.payload.BusinessRequest;
import net.teldalix.did.push_auth.PushConstants;

public class FaceIDAuthenticationTask implements RequestCallback<String> {

    private final Persistence persistence;

    private final TransactionApi requestSender;

    private final FaceTransactionServerResponseListener responseListener;

    private final AccountManager2 accountManager;

    private final long clientRegistrationDate;

    private final TransactionInfo transactionInfo;

    private final CryptoService keyHelper;

    private final UploadUserFace uploadUserFace;

    /**
     * Set in validateServerResponse before processing begins; the two build methods read this
     * field, not a parameter.
     */
    private Account account;

    /**
     * Contructor for Face Authentication Task
     */
    public FaceIDAuthenticationTask(UploadUserFace uploadUserFace, long clientRegistrationDate, FaceTransactionServerResponseListener responseListener,
                                    TransactionInfo transactionInfo, AccountManager2 accountManager, TransactionApi requestSender, CryptoService keyHelper, Persistence persistence) {
        this.clientRegistrationDate = clientRegistrationDate;
        this.responseListener = responseListener;
        this.requestSender = requestSender;
        this.uploadUserFace = uploadUserFace;
        this.transactionInfo = transactionInfo;
        this.accountManager = accountManager;
        this.keyHelper = keyHelper;
        this.persistence = persistence;
    }

    private boolean hasMessageField(String response) {
        JsonParser parser = new JsonParser();
        // The cast fails for any reply that parses to something other than a JSON object.
        JsonObject elemResponse = (JsonObject) parser.parse(response);

        return elemResponse.has("m");
    }

    private String decryptBusinessResponse(String response, Account account) {
        final String accountKey = AccountManagerImpl.accountKey(account);
        final RSAPrivateKey devicePrivateKey = keyHelper.readRsaPrivateKey(accountKey,
                "DevicePrivateKeyFileName");

        Gson mapper = new Gson();
        BusinessRequest postTransaction = mapper.fromJson(response, BusinessRequest.class);

        // Both the encrypted message and its wrapped key are required; if either is missing the
        // method returns null.
        if (postTransaction.m != null && postTransaction.k != null) {

            // The field k is decrypted with the device private key, and the resulting key string
            // then decrypts m.
            String aesKey = keyHelper.decryptAsymmetric(postTransaction.k, devicePrivateKey);
            String decryptedMessage = keyHelper.decryptWithKeyString(postTransaction.m, aesKey);

            RSAPublicKey serverPublicKey = keyHelper.readRsaPublicKey(accountKey,
                    "DIDPublicKeyFileName");
            // The signature s is checked against the decrypted plaintext; a mismatch throws before
            // any message is returned.
            verifySignature(decryptedMessage, postTransaction, serverPublicKey);
            return decryptedMessage;
        }

        return null;
    }

    private FaceMatchingResponse buildFaceMatchingResponse(String message) {
        FaceMatchingResponse faceMatchingResponse = FaceMatchingResponseFactory.buildFaceMatchingResponse(message, transactionInfo);
        handleAccountCode(account, faceMatchingResponse.getResponse().getResponseCodeType());
        return faceMatchingResponse;
    }

    private void clearFacePreferences(){
        // These are the same three keys FaceIDRegistrationTask clears on code 1020.
        persistence.put(PushConstants.SUBJECT_KEY, null);
        persistence.put("transaction_message", null);
        persistence.put("transactionFace_id", null);
    }

    private void verifySignature(String decryptMessage, BusinessRequest businessRequest, RSAPublicKey serverPublicKey) {
        if (!keyHelper.rsaValidateSigning(businessRequest.s, decryptMessage, serverPublicKey)) {
            throw new SdkError("FaceId auth error signing");
        }
    }

    private void handleAccountCode(Account account, String code) {
        // The activeFaceAuth check means a repeated 1020 for an already-enabled account changes
        // nothing.
        if (code.equals("1020") && !account.activeFaceAuth) {
            clearFacePreferences();
            accountManager.setFaceAuth(account, true);
        }
    }

    private void notifyListener(FaceMatchingResponse faceMatchingResponse) {
        if (responseListener != null) {
            // The listener gets the bare response code first and then the full response object,
            // each through its own overload.
            responseListener.onFaceTransactionServerResponse(faceMatchingResponse.getResponse().getResponseCodeType());
            responseListener.onFaceTransactionServerResponse(faceMatchingResponse);
        }
    }

    private FaceMatchingResponse buildGeneralResponse(String response) {
        FaceMatchingResponse faceMatchingResponse = FaceMatchingResponseFactory.buildGeneralFaceMatchingResponse(response, transactionInfo);
        handleAccountCode(account, faceMatchingResponse.getResponse().getResponseCodeType());
        return faceMatchingResponse;
    }

    private FaceMatchingResponse processResponse(String response, Account account) {
        // The empty string is tested before any JSON parsing, since an empty reply cannot be
        // parsed as an object.
        if (response.isEmpty() || response.equals("99")) {
            return FaceMatchingResponseFactory.buildFaceMatchingResponse99(transactionInfo);
        } else {
            return hasMessageField(response) ? buildFaceMatchingResponse(decryptBusinessResponse(response, account)) : buildGeneralResponse(response);
        }
    }

    @Override
    public String connectionRequest() {
        return requestSender.uploadFaceTemplatesWithRetry(uploadUserFace.encryptContent, uploadUserFace.facefile, uploadUserFace.server);
    }

    @Override
    public void validateServerResponse(String response) {
        // This must run before processResponse, because the build methods read the account field
        // through handleAccountCode.
        account = accountManager.getAccountByDate(clientRegistrationDate);
        FaceMatchingResponse faceMatchingResponse = processResponse(response, account);
        notifyListener(faceMatchingResponse);
    }
}
