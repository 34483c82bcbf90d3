/*
 * Builds, signs, encrypts and sends push responses, and converts TransactionInfo to and from JSON.
 * For each send, the account UUID and registration date give an account key that selects the
 * stored RSA public key and device private key. The message JSON is signed with the private key,
 * then encrypted with the supplied key string, and that key string is itself encrypted with the
 * public key. The resulting BusinessRequest (m, s, k) is serialized with Gson and executed as a
 * task from TaskFactory. Transaction payloads also carry additional info decrypted from the
 * persisted "ADDITIONAL_INFO_QR" entry.
 */
package net.teldalix.did.push_auth.impl;

import android.text.TextUtils;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import com.google.gson.Gson;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.firebase_service.payload.AdditionalInfo;
import net.teldalix.did.firebase_service.payload.BusinessRequest;
import net.teldalix.did.firebase_service.payload.PushAlert;
import net.teldalix.did.firebase_service.payload.TransactionRequest;
import net.teldalix.did.push_auth.alert.status.PushAlertStatus;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionServerResponseListener;
import net.teldalix.did.store.LogSink;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRequestServiceImpl implements PushRequestService {

    /**
     * Does the signing, string and asymmetric encryption, device-key decryption and RSA key-file
     * reads for every payload.
     */
    private final CryptoService signer;
    private final DeviceRecognition deviceRecognition;
    private final Persistence persistence;
    /**
     * Turns accounts into strings and back for the account field of the JSON conversion.
     */
    private final AccountManager2 accountSerializer;
    private final LogSink logger;
    private final TaskFactory taskFactory;

    public PushRequestServiceImpl(CryptoService signer, DeviceRecognition deviceRecognition, Persistence persistence, AccountManager2 accountSerializer, LogSink logger, TaskFactory taskFactory) {
        this.signer = signer;
        this.deviceRecognition = deviceRecognition;
        this.persistence = persistence;
        this.accountSerializer = accountSerializer;
        this.logger = logger;
        this.taskFactory = taskFactory;
    }

    /**
     * The signature s is computed over the plain alert JSON before m is replaced by its
     * ciphertext, so s covers the plaintext and not the encrypted form.
     */
    private String buildPushAlertPayload(String messageId, PushAlertStatus status, String entityPublicKey, String deviceFingerprint, RSAPublicKey didPublicKeyFile, RSAPrivateKey devicePrivateKeyFile) {
        PushAlert pushAlert = buildPushAlert(messageId, status, deviceFingerprint);
        BusinessRequest businessRequest = new BusinessRequest();
        businessRequest.m = new Gson().toJson(pushAlert);
        businessRequest.s = signer.signWithPrivateKey(businessRequest.m, devicePrivateKeyFile);
        businessRequest.m = signer.encryptWithKeyString(businessRequest.m, entityPublicKey);
        // k carries the entity key string, encrypted with the public key read from file.
        businessRequest.k = signer.encryptAsymmetric(entityPublicKey, didPublicKeyFile);
        return new Gson().toJson(businessRequest);
    }

    /**
     * authorized becomes the string "true" or "false", and authenticationFactor is always "1". The
     * additional-info list is empty when nothing is stored.
     */
    private String buildTransactionRequest(String transactionId, boolean authorized, String deviceFingerprint, Gson gson) {
        TransactionRequest transactionRequest = new TransactionRequest();
        transactionRequest.fingerprint = deviceRecognition.getDeviceFingerprintForServiceRequest(deviceFingerprint);
        transactionRequest.authorized = String.valueOf(authorized);
        transactionRequest.transactionId = transactionId;
        transactionRequest.authenticationFactor = "1";
        transactionRequest.additionalInfo = buildAdditionalInfoList(gson);
        return gson.toJson(transactionRequest);
    }

    /**
     * Uses the same sign-then-encrypt order as the alert payload. Here didPublicKey plays the
     * entity-key role, and one Gson instance serializes both the inner request and the outer
     * envelope.
     */
    private String buildTransactionPayload(String transactionId, boolean authorized, String didPublicKey, String deviceFingerprint, RSAPublicKey didPublicKeyFile, RSAPrivateKey devicePrivateKeyFile) {

        Gson gson = new Gson();
        String message = buildTransactionRequest(transactionId, authorized, deviceFingerprint, gson);

        BusinessRequest businessRequest = new BusinessRequest();

        String keyId = signer.encryptAsymmetric(didPublicKey, didPublicKeyFile);

        businessRequest.m = message;
        businessRequest.s = signer.signWithPrivateKey(businessRequest.m, devicePrivateKeyFile);
        businessRequest.m = signer.encryptWithKeyString(businessRequest.m, didPublicKey);
        businessRequest.k = keyId;

        return gson.toJson(businessRequest);
    }

    /**
     * Copies map entries into AdditionalInfo objects in the map's iteration order; an empty map
     * gives an empty list.
     */
    private List<AdditionalInfo> buildAdditionalInfoList(Gson gson) {

        List<AdditionalInfo> additionalInfos = new ArrayList<>();

        Map<String, String> additionalInfoMap = loadAdditionalInfo(gson);

        if (!additionalInfoMap.isEmpty()) {

            for (Map.Entry<String, String> additionalInfoEntry : additionalInfoMap.entrySet()) {
                AdditionalInfo additionalInfo = new AdditionalInfo();
                additionalInfo.key = additionalInfoEntry.getKey();
                additionalInfo.value = additionalInfoEntry.getValue();

                additionalInfos.add(additionalInfo);
            }
        }

        return additionalInfos;
    }

    /**
     * status.name() sends the enum constant's name, such as "APPROVED". date is the current time
     * in milliseconds as a decimal string.
     */
    private PushAlert buildPushAlert(String messageId, PushAlertStatus status, String deviceFingerprint) {
        PushAlert pushAlert = new PushAlert();
        pushAlert.fingerprint = deviceRecognition.getDeviceFingerprintForServiceRequest(deviceFingerprint);
        pushAlert.status = status.name();
        pushAlert.alertMsgId = messageId;
        pushAlert.date = String.valueOf(new Date().getTime());
        return pushAlert;
    }

    /**
     * Returns a new empty map when the stored entry is missing or empty, or when decryption yields
     * an empty string. Otherwise it returns what Gson parses from the decrypted JSON.
     */
    private Map<String, String> loadAdditionalInfo(Gson gson) {
        Map<String, String> additionalInfo = null;
        String encryptedAdditionalInfo = persistence.get("ADDITIONAL_INFO_QR", "");
        if (TextUtils.isEmpty(encryptedAdditionalInfo)) {
            return new HashMap<>();
        }
        String serializedAdditionalInfo = signer.decryptWithDeviceKey(encryptedAdditionalInfo);
        if (TextUtils.isEmpty(serializedAdditionalInfo)) {
            return new HashMap<>();
        }
        // The type token supplies the full Map<String, String> type, which generic erasure would
        // otherwise hide from Gson.
        additionalInfo = gson.fromJson(serializedAdditionalInfo, new StringMapTypeToken(this).getType());
        return additionalInfo;
    }

    @Override
    public JSONObject didTransactionInfoToJSONObject(TransactionInfo didTransactionInfo) {
        JSONObject didTransactionInfoJSON = new JSONObject();
        try {
            didTransactionInfoJSON.put("transactionID", didTransactionInfo.transactionID);
            didTransactionInfoJSON.put("subject", didTransactionInfo.subject);
            didTransactionInfoJSON.put("MESSAGE", didTransactionInfo.message);
            didTransactionInfoJSON.put("urlToResponse", didTransactionInfo.urlToResponse);
            didTransactionInfoJSON.put("Timestamp", didTransactionInfo.timeStamp);
            didTransactionInfoJSON.put("account", accountSerializer.serializeAccount(didTransactionInfo.account));
            didTransactionInfoJSON.put("transactionType", didTransactionInfo.type.getValue());
            didTransactionInfoJSON.put("pushStatus", didTransactionInfo.status.getValue());
        } catch (JSONException e) {
            logger.logError(PushRequestServiceImpl.class.getCanonicalName(),
                    "didTransactionInfoToJSONObject", e.getMessage(),
                    LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
        }
        return didTransactionInfoJSON;
    }

    /**
     * Keys are read in order; subject and urlToResponse may be missing (stored nulls drop them).
     * Reading stops at the first other missing or mistyped key. Fields after it keep their
     * defaults, and the object is returned anyway.
     */
    @Override
    public TransactionInfo jsonObjectToDIDtransactionInfo(JSONObject jsonObject) {
        TransactionInfo didTransactionInfo = new TransactionInfo();
        try {
            didTransactionInfo.transactionID = jsonObject.getString("transactionID");
            didTransactionInfo.subject = jsonObject.optString("subject", null);
            didTransactionInfo.message = jsonObject.getString("MESSAGE");
            didTransactionInfo.timeStamp = jsonObject.getLong("Timestamp");
            didTransactionInfo.urlToResponse = jsonObject.optString("urlToResponse", null);
            didTransactionInfo.type = TransactionInfo.TransactionType.getTransactionType(jsonObject.getInt("transactionType"));
            // The account travels as a string produced by serializeAccount and is rebuilt here
            // with parseAccount.
            didTransactionInfo.account = accountSerializer.parseAccount(jsonObject.getString("account"));
            didTransactionInfo.status = TransactionInfo.TransactionStatus.getDIDStatus(jsonObject.getInt("pushStatus"));
        } catch (JSONException e) {
            logger.logError(PushRequestServiceImpl.class.getCanonicalName(),
                    "jsonObjectToDIDtransactionInfo", e.getMessage(),
                    LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
        }
        return didTransactionInfo;
    }

    @Override
    public void sendPushAlert(String messageId, PushAlertStatus status, String serverUrl, String didPublicKey, String accountUUID, long accountRegistrationDate) {
        AccountParameters parameters = new AccountParameters(accountUUID, accountRegistrationDate);
        String deviceFingerprint = AccountManagerImpl.accountKey(parameters);
        // The file-name strings are fixed, so the account key alone decides which key pair is
        // read.
        RSAPublicKey pub = signer.readRsaPublicKey(deviceFingerprint, "DIDPublicKeyFileName");
        RSAPrivateKey priv = signer.readRsaPrivateKey(deviceFingerprint, "DevicePrivateKeyFileName");
        String payload = buildPushAlertPayload(messageId, status, didPublicKey, deviceFingerprint, pub, priv);
        // The request is started before this method returns.
        taskFactory.createVeldeNorRequest(serverUrl, payload).execute();
    }

    @Override
    public void sendPushTransaction(String transactionId, boolean authorized, String serverUrl, boolean showTransactionResponseAlerts, String didPublicKey, String accountUUID, long accountRegistrationDate, PushTransactionServerResponseListener pushTransactionServerResponseListener) {
        AccountParameters parameters = new AccountParameters(accountUUID, accountRegistrationDate);
        String deviceFingerprint = AccountManagerImpl.accountKey(parameters);
        RSAPublicKey pub = signer.readRsaPublicKey(deviceFingerprint, "DIDPublicKeyFileName");
        RSAPrivateKey priv = signer.readRsaPrivateKey(deviceFingerprint, "DevicePrivateKeyFileName");
        String payload = buildTransactionPayload(transactionId, authorized, didPublicKey, deviceFingerprint, pub, priv);
        // Unlike the alert send, this passes the listener, the alerts flag and persistence on to
        // the request task.
        taskFactory.createPushTransactionRequest(serverUrl, payload, pushTransactionServerResponseListener, showTransactionResponseAlerts, persistence).execute();
    }
}
