/*
 * Decrypts and checks a scanned QR code against one account's stored keys, and builds and sends
 * the signed, encrypted answer. The two flows share no in-memory state except the listeners. The
 * account for an answer is not passed in: it is recovered from persistence entries written when
 * the transaction was saved. An answer first passes through answerTransaction, which may wait for
 * a fingerprint, and then through sendTransaction, which builds the request and hands it, with the
 * server response listener, to a task from the task factory. readTransaction reports every failure
 * as null rather than throwing.
 */
package net.teldalix.did.qr;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.common.fingerprint.FingerprintLauncher;
import net.teldalix.did.common.fingerprint.FingerprintOutcomeListener;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.firebase_service.payload.AdditionalInfo;
import net.teldalix.did.firebase_service.payload.BusinessMessage;
import net.teldalix.did.firebase_service.payload.BusinessRequest;
import net.teldalix.did.firebase_service.payload.PushData;
import net.teldalix.did.firebase_service.payload.TransactionRequest;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.qr.listener.QRCodeScanTransactionListener;
import net.teldalix.did.qr.listener.QRCodeTransactionServerResponseListener;

/**
 * @see QrController
 * The QR code holds the same envelope as a push: m is the business message encrypted with the key
 * in k, k is that key encrypted to the device public key, and s is the server's signature of the
 * plain message. The answer goes back in a BusinessRequest to the message's respondTo address.
 */
public class QrControllerImpl implements QrController {

    private final Context context;
    private final CryptoService crypto;
    /**
     * Supplies the fingerprint flag, the cancel message and the account of the last saved
     * transaction.
     */
    private final Persistence persistence;
    private final FingerprintLauncher fingerprintLauncher;
    private final TaskFactory taskFactory;

    /**
     * Set and read through QrAuthenticationImpl; of the two, only the response listener is used
     * here, and it is passed to each request task.
     */
    private QRCodeScanTransactionListener scanTransactionListener;
    private QRCodeTransactionServerResponseListener serverResponseListener;

    public QrControllerImpl(Context context, CryptoService crypto, Persistence persistence, TransactionApi transactionApi, FingerprintLauncher fingerprintLauncher, TaskFactory taskFactory) {
        this.context = context;
        this.crypto = crypto;
        this.persistence = persistence;
        this.fingerprintLauncher = fingerprintLauncher;
        this.taskFactory = taskFactory;
    }

    /**
     * Anything that does not decrypt with the account's keys, or whose signature does not verify
     * with the account's server key, gives null.
     */
    @Override
    public TransactionInfo readTransaction(Account account, String qrContent) {
        try {
            // Gson returns null for empty input, hence the null check; a field missing from the
            // JSON is left null, and non-JSON text throws into the catch below.
            PushData content = new Gson().fromJson(qrContent, PushData.class);
            if (content == null || content.m == null || content.k == null || content.s == null) {
                return null;
            }
            // Both keys are read from files stored under this account's key, so a code sealed for
            // another account fails to decrypt or to verify.
            String accountKey = AccountManagerImpl.accountKey(account);
            RSAPrivateKey devicePrivateKey = crypto.readRsaPrivateKey(accountKey, "DevicePrivateKeyFileName");
            RSAPublicKey didPublicKey = crypto.readRsaPublicKey(accountKey, "DIDPublicKeyFileName");
            String aesKey = crypto.decryptAsymmetric(content.k, devicePrivateKey);
            // An empty result means k did not open with this device's private key; without the
            // server public key nothing can be verified.
            if (TextUtils.isEmpty(aesKey) || didPublicKey == null) {
                return null;
            }
            String message = crypto.decryptWithKeyString(content.m, aesKey);
            // The signature covers the decrypted plain text, so it can only be checked after
            // decryption; a text changed by one character fails.
            if (message == null || !crypto.rsaValidateSigning(content.s, message, didPublicKey)) {
                return null;
            }
            // A message without metadata, payLoad or payLoad.message throws a NullPointerException
            // below, which the catch turns into null.
            BusinessMessage businessMessage = new Gson().fromJson(message, BusinessMessage.class);
            TransactionInfo info = new TransactionInfo();
            info.account = account;
            // Records the time of scanning, not any time carried in the message.
            info.timeStamp = System.currentTimeMillis();
            info.transactionID = businessMessage.metadata.id;
            info.urlToResponse = businessMessage.metadata.respondTo;
            info.subject = businessMessage.payLoad.message.title;
            info.message = businessMessage.payLoad.message.body;
            info.transactionOfflineCode = businessMessage.payLoad.offlineCode;
            // On this path type, status and biometric kind are all set to NONE; none of them is
            // read from the message.
            info.type = TransactionInfo.TransactionType.NONE;
            info.status = TransactionInfo.TransactionStatus.NONE;
            info.biometricTransactionType = TransactionInfo.BiometricTransactionType.NONE;
            return info;
        } catch (RuntimeException e) {
            LogUtils.logWarningWithPriority(QrControllerImpl.class.getCanonicalName(), "readTransaction",
                    e.getMessage(), LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
            return null;
        }
    }

    @Override
    public void confirmTransaction(String transactionId, String url) {
        answerTransaction(transactionId, url, true);
    }

    @Override
    public void declineTransaction(String transactionId, String url) {
        answerTransaction(transactionId, url, false);
    }

    /**
     * As for push answers, fingerprint checking applies only on API 23 and up, and cancelling it
     * sends nothing.
     */
    private void answerTransaction(final String transactionId, final String url, final boolean authorized) {
        // Defaults to false, so without the stored flag every answer is sent at once.
        boolean enabledFingerprint = persistence.get("qr_fingerp_validate_enable", false);
        // Below API 23 the flag is ignored and the answer is sent directly.
        if (enabledFingerprint && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The listener captures this call's id, url and choice, and it is set before the
            // screen is launched.
            fingerprintLauncher.setListener(new FingerprintOutcomeListener() {
                @Override
                public void onSuccess() {
                    sendTransaction(transactionId, url, authorized);
                }

                @Override
                public void onCancel() {
                    // Cancelling only shows a toast; nothing is sent and no listener is told.
                    Toast.makeText(context, persistence.get("FINGERPRINT_TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT", "<FingerprintTransactionViewProperties.TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT>"), Toast.LENGTH_SHORT).show();
                }
            });
            fingerprintLauncher.launchAuthenticationScreen();
        } else {
            sendTransaction(transactionId, url, authorized);
        }
    }

    /**
     * The keys are those of the account stored when the transaction was scanned. As in the push
     * answer, the plain request is signed first and then encrypted in place.
     */
    private void sendTransaction(String transactionId, String url, boolean authorized) {
        // These are the entries saveTransaction writes; if nothing was saved yet, the lookup runs
        // with null and 0.
        String clientName = persistence.get("qr_transaction_client_name", null);
        long registrationDate = persistence.get("qr_transaction_client_registration_date", 0L);
        String accountKey = AccountManagerImpl.accountKey(new AccountParameters(clientName, registrationDate));
        RSAPublicKey didPublicKey = crypto.readRsaPublicKey(accountKey, "DIDPublicKeyFileName");
        RSAPrivateKey devicePrivateKey = crypto.readRsaPrivateKey(accountKey, "DevicePrivateKeyFileName");
        // Each answer gets a freshly generated symmetric key.
        String aesKey = crypto.generateRandomAesKeyHash();

        Gson gson = new Gson();
        TransactionRequest transactionRequest = new TransactionRequest();
        transactionRequest.transactionId = transactionId;
        // The device fingerprint is computed for the same account key as the crypto keys.
        transactionRequest.fingerprint = AppComponentProvider.provideAppComponent(context).deviceRecognition()
                .getDeviceFingerprintForServiceRequest(accountKey);
        transactionRequest.authenticationFactor = "2";
        // Both values go out as strings; for example, authorized true becomes "true".
        transactionRequest.authorized = String.valueOf(authorized);
        transactionRequest.additionalInfo = new ArrayList<AdditionalInfo>();

        BusinessRequest businessRequest = new BusinessRequest();
        businessRequest.m = gson.toJson(transactionRequest);
        // Signing must come before the next line, which replaces m with its ciphertext; in the
        // other order s would cover the ciphertext instead of the plain request.
        businessRequest.s = crypto.signWithPrivateKey(businessRequest.m, devicePrivateKey);
        businessRequest.m = crypto.encryptWithKeyString(businessRequest.m, aesKey);
        // The AES key goes out encrypted to the server public key, mirroring how k is opened in
        // readTransaction.
        businessRequest.k = crypto.encryptAsymmetric(aesKey, didPublicKey);

        // The request handler posts the first entry to the second.
        List<String> request = new ArrayList<>();
        request.add(gson.toJson(businessRequest));
        request.add(url);
        // The response listener is passed as it is at this moment, so a listener set later does
        // not reach this request.
        taskFactory.createQrTransactionRequest(request, serverResponseListener, persistence).execute();
    }

    @Override
    public void setScanTransactionListener(QRCodeScanTransactionListener scanTransactionListener) {
        this.scanTransactionListener = scanTransactionListener;
    }

    @Override
    public QRCodeScanTransactionListener getScanTransactionListener() {
        return scanTransactionListener;
    }

    @Override
    public void setServerResponseListener(QRCodeTransactionServerResponseListener serverResponseListener) {
        this.serverResponseListener = serverResponseListener;
    }

    @Override
    public QRCodeTransactionServerResponseListener getServerResponseListener() {
        return serverResponseListener;
    }
}
