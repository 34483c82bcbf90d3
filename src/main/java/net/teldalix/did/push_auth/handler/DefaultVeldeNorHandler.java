/*
 * Receives push data, decrypts it with PushDecryptor against the device accounts, and picks a
 * transaction builder from the message classifier and protocol version. It then passes the built
 * TransactionInfo to the registered callback. setCallback must be called before process, or
 * process throws. When decryption fails, the handler logs the error, starts an asynchronous
 * UpdateAccountTask that asks the registration API for a QR scan, and rethrows the exception.
 * isValid runs the same decryption, so a failing payload there also starts that update task.
 */
package net.teldalix.did.push_auth.handler;

import android.content.Context;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import com.google.gson.Gson;

import java.util.Map;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.firebase_service.payload.BusinessMessage;
import net.teldalix.did.firebase_service.payload.PushData;
import net.teldalix.did.push_auth.errors.HandlerConfigException;
import net.teldalix.did.push_auth.errors.HandlerErrorCode;

public class DefaultVeldeNorHandler implements VeldeNorHandler {

    /**
     * Null until setCallback is called; process refuses to run while it is null.
     */
    private TransactionCallback callback;
    private final Context context;
    private final AccountManager2 accounts;
    private final DeviceRegistrationApi transactionBuilder;
    private final CryptoService crypto;
    /**
     * Built once, in the constructor, from a new Gson. PushDecryptor uses it both to turn the raw
     * map into PushData and to parse the decrypted message.
     */
    private GenericJsonConverter<PushData> jsonConverter;

    /**
     *
     * @param context app context
     * @param accounts {@link AccountManager2} device accounts
     * @param transactionBuilder {@link DeviceRegistrationApi} to start QR
     * @param crypto {@link CryptoService} crypt
     */
    public DefaultVeldeNorHandler(Context context,
                                  AccountManager2 accounts,
                                  DeviceRegistrationApi transactionBuilder,
                                  CryptoService crypto) {
        this.context = context;
        this.accounts = accounts;
        this.transactionBuilder = transactionBuilder;
        this.crypto = crypto;
        Gson mapper = new Gson();
        jsonConverter = new GenericJsonConverter<>(mapper);
    }

    /**
     * General flow to decrypt remote data
     * @param data remote data
     * @return decrypted data
     * @throws HandlerConfigException
     */
    private Map<String, Object> decryptPayload(Map<String, String> data)
            throws HandlerConfigException {
        try {
            Map<String, Object> response = PushDecryptor
                    .decryptPayload(data, accounts, crypto, jsonConverter);
            return response;
        } catch (HandlerConfigException ex) {
            LogUtils.logWarningWithPriority(DefaultVeldeNorHandler.class.getCanonicalName(),
                    "decrypt", ex.getMessage(), LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
            // Runs the account update in the background; the exception is still rethrown, so the
            // caller sees the failure.
            AsyncRequestTask<Void> task = new AsyncRequestTask<>(new UpdateAccountTask(transactionBuilder));
            task.execute();
            throw ex;
        }
    }

    @Override
    public VeldeNorHandler setCallback(TransactionCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void process(Map<String, String> data) throws HandlerConfigException {

        if (callback == null)
            throw new HandlerConfigException(HandlerErrorCode.NONE_HANDLER_CONFIGURED);

        // Throws unless some account decrypted and verified the message, so the callback is never
        // reached for an undecryptable payload.
        Map<String, Object> result = decryptPayload(data);

        //get decrypted business message
        BusinessMessage message = (BusinessMessage) result.get("businessMessage");
        // A fresh update task is handed to the factory for the builder; it is not executed in this
        // method.
        AsyncRequestTask task = new AsyncRequestTask(new UpdateAccountTask(transactionBuilder));

        //create the transaction info builder for the message classifier and protocol version
        TransactionBuilder builder = VersionSelector
                .selectVersion(message.metadata.classifier)
                .createBuilder(ProtocolUtils.protocolVersion(message), context,
                        transactionBuilder, task);
        //build transaction info
        TransactionInfo info = builder.build(message, (Account) result.get("account"));

        //launch user callback
        callback.onTransaction(info);
    }

    @Override
    public boolean isValid(Map<String, String> data) throws HandlerConfigException {

        Map<String, Object> result = decryptPayload(data);
        // decryptPayload throws unless both entries were stored, so invalid data surfaces as a
        // HandlerConfigException rather than a false return.
        return result.containsKey("businessMessage") && result.containsKey("account");
    }
}
