package net.teldalix.did.inbox.response;

import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.async.RequestCallback;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.firebase_service.payload.BusinessMessage;
import net.teldalix.did.firebase_service.payload.BusinessRequest;
import net.teldalix.did.inbox.listener.TransactionInfoListener;
import net.teldalix.did.inbox.payload.BusinessResponseInbox;
import net.teldalix.did.inbox.payload.PayLoadInbox;
import net.teldalix.did.inbox.payload.PayloadResponse;
import net.teldalix.did.inbox.payload.PushRegistry;
import net.teldalix.did.locator.AppComponentProvider;

/**
 * <h1>InboxResponseController</h1>
 * <p>
 * <b>Purpose:</b>
 * </p><p> This class builds the <code>Inbox</code> request and processes its result for the
 * listener. This class implements the interface RequestCallback.</p>
 * <h2>Responsibilities</h2>
 * <ul>
 * <li>Building the encrypted request through {@link RequestCallback#connectionRequest()}</li>
 * <li>Processing the response received in {@link RequestCallback#validateServerResponse(String p)}.
 * This includes decryption of data</li>
 * <li>Communicating results with {@link TransactionInfoListener#onResponseFail(String p)}
 * or {@link TransactionInfoListener#onResponseSuccessful(List p, int, int)}</li>
 * </ul>
 */
public class InboxResponseController implements RequestCallback<String> {

    private final CryptoService keyManager;
    private final Persistence persistence;
    private final TransactionApi networkClient;
    private final DeviceRecognition deviceRecognition;

    private Account account;
    private TransactionInfo.TransactionType transactionType;
    private TransactionInfoListener listener;
    private int mode;

    //Data to make request
    private Context context;
    private String authenticationFactor;
    private String endpoint;


    /**
     * Creates the controller with the request data, the listener for the results
     * and the services it uses.
     */
    public InboxResponseController(Context context,String authenticationFactor,
                                   Account account, String endpoint,
                                   int mode, TransactionInfo.TransactionType transactionType,
                                   TransactionInfoListener listener, CryptoService keyManager,
                                   DeviceRecognition deviceRecognition, Persistence persistence,
                                   TransactionApi networkClient) {
        this.context = context;
        this.networkClient = networkClient;
        this.authenticationFactor = authenticationFactor;
        this.endpoint = endpoint;
        this.mode = mode;
        this.listener = listener;
        this.transactionType = transactionType;
        this.account = account;
        this.keyManager = keyManager;
        this.deviceRecognition = deviceRecognition;
        this.persistence = persistence;
    }

    /**
     * Decrypts the AES key of a registry with the RSA private key
     */
    private String decryptRegistryKey(RSAPrivateKey rsaPrivate, PushRegistry registry) {
        return keyManager.decryptAsymmetric(registry.k, rsaPrivate);
    }

    /**
     * Main method to start all the server response processing
     *
     * @param serverResponse String of the payload
     */
    private void handleServerResponse(String serverResponse, List<TransactionInfo> data,
                                      int records, int pages) {
        // Get RS Keys
        String accountKey = AccountManagerImpl.accountKey(this.account);
        RSAPrivateKey rsaPrivate = this.keyManager.readRsaPrivateKey(accountKey, "DevicePrivateKeyFileName");

        BusinessResponseInbox businessResponse = new Gson().fromJson(serverResponse, BusinessResponseInbox.class);

        // The server signs m; an answer whose signature does not verify is reported as 99.
        if (businessResponse != null && keyManager.rsaValidateSigning(businessResponse.s, businessResponse.m,
                keyManager.readRsaPublicKey(accountKey, "DIDPublicKeyFileName"))) {
            // Json to PayloadResponse
            PayloadResponse response = new Gson().fromJson(businessResponse.m, PayloadResponse.class);

            if ("1020".equals(response.response.responseCodeType)) {
                //Update Pagination
                pages = response.pagination.totalPages;
                records = response.pagination.totalRecords;
                //Parse Push Registry
                parseRegistries(data, rsaPrivate, response);

            } else if ("1011".equals(response.response.responseCodeType)) {
                // In mode 1 this code is reported as an empty successful result
                if (mode != 1) {
                    listener.onResponseFail("1011");
                    return;
                }
            } else {
                listener.onResponseFail(response.response.responseCodeType);
                return;
            }

            //Emit Callback to Proper listener
            listener.onResponseSuccessful(data, pages, records);

        } else {
            listener.onResponseFail("99");
        }
    }

    /**
     * Decrypts every registry that has a message and a key and adds it to the list
     * as a transaction.
     */
    private void parseRegistries(List<TransactionInfo> data, RSAPrivateKey rsaPrivate,
                                 PayloadResponse response) {
        //Iterate
        for (PushRegistry registry : response.registries) {
            //For each Push Registry Data
            TransactionInfo transactionInfo = new TransactionInfo();

            if (registry.m == null
                    || registry.k == null)
                continue;

            //1-Decrypt the registries[i].k value with the RS private key
            String aesKey = decryptRegistryKey(rsaPrivate, registry);
            //2-Decrypt the registries[i].m with the aes key
            String message = keyManager.decryptWithKeyString(registry.m, aesKey);
            BusinessMessage businessMessage = new Gson().fromJson(message, BusinessMessage.class);

            // Set the metadata & payload information to the transactionInfo
            transactionInfo.subject = businessMessage.payLoad.message.title;
            transactionInfo.message = businessMessage.payLoad.message.body;
            transactionInfo.transactionID = businessMessage.metadata.id;
            transactionInfo.urlToResponse = businessMessage.metadata.respondTo;
            transactionInfo.type = transactionType;
            transactionInfo.gestures = businessMessage.metadata.gestures;
            transactionInfo.account = account;
            transactionInfo.channel = businessMessage.metadata.channel;

            // Set the Biometric Type
            if (transactionInfo.type == TransactionInfo.TransactionType.BIOMETRICS) {
                switch (businessMessage.metadata.classifier) {
                    case "FACE_LIVENESS_AUTHENTICATION_REQUEST":
                        transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.FACE_LIVENESS_AUTENTICATION;
                        break;
                    case "FACE_AUTHENTICATION_REQUEST":
                        transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.FACE_AUTENTICATION;
                        break;
                    default:
                        break;
                }
            } else {
                transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.NONE;
            }

            transactionInfo.timeStamp = registry.registrationDate;
            transactionInfo.status = TransactionInfo.TransactionStatus.getDIDStatus(registry.status);
            data.add(transactionInfo);
        }

    }

    // ****************************************************************
    // *****************Implemented external methods ******************
    // ****************************************************************

    /**
     * Builds the signed and encrypted inbox request and sends it
     *
     * @return the server response, or null when no push transaction client name is stored
     */
    @Override
    public String connectionRequest() {
        String aesKey = keyManager.generateRandomAesKeyHash();

        if (persistence.get("push_transaction_client_name", null) == null) {
            return null;
        }

        //Need to Read Keys from KeyRing
        String accountKey = AccountManagerImpl.accountKey(account);
        RSAPublicKey rsaDIDPublicKey = this.keyManager.readRsaPublicKey(accountKey, "DIDPublicKeyFileName");
        RSAPrivateKey rsaPrivateKey = this.keyManager.readRsaPrivateKey(accountKey, "DevicePrivateKeyFileName");

        BusinessRequest businessRequest = new BusinessRequest();

        // Building the payload information of the PayloadRequest
        PayLoadInbox payLoad = new PayLoadInbox();
        payLoad.fingerprint = AppComponentProvider.provideAppComponent(context).deviceRecognition().
                getDeviceFingerprintForServiceRequest(accountKey);
        payLoad.externalIdentifier = "";
        payLoad.authenticationFactor = this.authenticationFactor;

        businessRequest.m = new Gson().toJson(payLoad);
        businessRequest.s = keyManager.signWithPrivateKey(businessRequest.m, rsaPrivateKey);

        businessRequest.m = keyManager.encryptWithKeyString(businessRequest.m, aesKey);
        businessRequest.k = keyManager.encryptAsymmetric(aesKey, rsaDIDPublicKey);

        return networkClient.postConfirmTransaction(new Gson().toJson(businessRequest), endpoint);
    }

    /**
     * Entry point for processing the "serverResponse" of the request.
     *
     * @param serverResponse String containing a payload request/response message received by the web api
     */
    @Override
    public void validateServerResponse(String serverResponse) {

        try {
            InboxTransactionList data = new InboxTransactionList(this);

            switch (serverResponse) {
                case "NOT_FOUND":
                    // In mode 1 a missing inbox is reported as an empty successful result
                    if (mode == 1) {
                        listener.onResponseSuccessful(data, 0, 0);
                    } else {
                        listener.onResponseFail("1011");
                    }
                    return;

                case "":
                    LogUtils.logWarningWithPriority(
                            this.getClass().getSimpleName(),
                            "validateServerResponse",
                            "empty serverResponse",
                            LogMessagePriority.NOT_IMPORTANT_NOT_URGENT
                    );
                    listener.onResponseFail(serverResponse);
                    return;

                case "99":
                case "98":
                case "96":
                    listener.onResponseFail(serverResponse);
                    return;

                default:
                    handleServerResponse(serverResponse, data, 0, 0);
                    return;
            }

        } catch (NullPointerException e) {
            LogUtils.logWarningWithPriority(
                    InboxResponseController.class.getSimpleName(),
                    "validateServerResponse",
                    "null serverResponse",
                    LogMessagePriority.NOT_IMPORTANT_NOT_URGENT
            );

        } catch (JsonSyntaxException e) {
            // falls through to the generic failure
        }

        listener.onResponseFail("99");
    }

}
