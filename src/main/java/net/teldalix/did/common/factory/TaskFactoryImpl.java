/*
 * Implements TaskFactory by pairing each request with its own callback class: SimpleServerRequest,
 * PushTransactionResponseHandler, QRCodeTransactionRequestHandler or FaceIDRegistrationTask. The
 * four shared dependencies are not handed out evenly, so a callback that needs one it lacks must
 * have it passed in its create method here.
 */
package net.teldalix.did.common.factory;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import java.util.List;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.api.ResponseCodeParser;
import net.teldalix.did.face_auth.contracts.UploadUserFace;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationServerResponseListener;
import net.teldalix.did.face_auth.task.FaceIDRegistrationTask;
import net.teldalix.did.push_auth.response.PushTransactionResponseHandler;
import net.teldalix.did.push_auth.response.SimpleServerRequest;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionServerResponseListener;
import net.teldalix.did.qr.listener.QRCodeTransactionServerResponseListener;
import net.teldalix.did.qr.transaction.QRCodeTransactionRequestHandler;
import net.teldalix.did.store.MessageDisplay;
import net.teldalix.did.store.LogSink;

/**
 * Builds one AsyncRequestTask per request, wrapping a callback that makes the server call and
 * handles the reply. The shared serverApi, messageDisplay, responseParser and logSink go into each
 * callback, and callers supply the per-request data. The returned tasks are not started, so the
 * caller must call execute. An AsyncTask runs only once, so every attempt needs a new task.
 */
public class TaskFactoryImpl implements TaskFactory {

    /**
     * Given to the push and QR callbacks, not to the simple request or face registration.
     */
    private final MessageDisplay messageDisplay;
    /**
     * Given to the QR callback and the face registration task, not to push requests.
     */
    private final ResponseCodeParser responseParser;
    /**
     * Passed to every callback built here, and it is the only shared dependency
     * SimpleServerRequest gets.
     */
    private final TransactionApi serverApi;
    private final LogSink logSink;

    /**
     * Arguments are stored without null checks, unlike UpdateDeviceInfoReceiver's constructor.
     */
    public TaskFactoryImpl(MessageDisplay messageDisplay, ResponseCodeParser responseParser, TransactionApi serverApi, LogSink logSink) {
        this.messageDisplay = messageDisplay;
        this.responseParser = responseParser;
        this.serverApi = serverApi;
        this.logSink = logSink;
    }

    @Override
    public AsyncRequestTask<String> createVeldeNorRequest(String deviceId, String pushNotification) {
        // Receives only the two strings and serverApi.
        SimpleServerRequest simpleServerRequest = new SimpleServerRequest(deviceId, pushNotification, serverApi);
        return new AsyncRequestTask<>(simpleServerRequest);
    }

    @Override
    public AsyncRequestTask<String> createPushTransactionRequest(String deviceId, String pushNotification,
                                                                 PushTransactionServerResponseListener transactionServerResponseListener,
                                                                 boolean isPinValidationRequired, Persistence persistenceStore) {
        // Argument order follows the handler's constructor: per-request values first, then
        // serverApi and messageDisplay. No responseParser is passed.
        PushTransactionResponseHandler transactionResponseHandler = new PushTransactionResponseHandler(
                deviceId, pushNotification, transactionServerResponseListener,
                isPinValidationRequired, persistenceStore, serverApi, messageDisplay);
        return new AsyncRequestTask<>(transactionResponseHandler);
    }

    @Override
    public AsyncRequestTask<String> createQrTransactionRequest(List<String> qrTransactionDetails, QRCodeTransactionServerResponseListener qrCodeTransactionListener, Persistence persistenceStore) {
        // The only callback here that receives both responseParser and messageDisplay.
        QRCodeTransactionRequestHandler qrCodeTransactionRequestHandler = new QRCodeTransactionRequestHandler(
                qrTransactionDetails, qrCodeTransactionListener, persistenceStore, serverApi, responseParser, messageDisplay);
        return new AsyncRequestTask<>(qrCodeTransactionRequestHandler);
    }


    @Override
    public AsyncRequestTask<String> createFaceRegistrationRequest(UploadUserFace uploadUserFace, long accountId, FaceRegistrationServerResponseListener transactionServerResponseListener, Persistence persistenceStore, AccountManager2 userRegistrationStartedListener) {
        // The AccountManager2 argument is passed on as the registration-started listener. Of
        // these tasks, only this one receives logSink.
        FaceIDRegistrationTask faceIDRegistrationTask = new FaceIDRegistrationTask(uploadUserFace, accountId,
                transactionServerResponseListener, persistenceStore, userRegistrationStartedListener,
                serverApi, logSink, responseParser);
        return new AsyncRequestTask<>(faceIDRegistrationTask);
    }
}
