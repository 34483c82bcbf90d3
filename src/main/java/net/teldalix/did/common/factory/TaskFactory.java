/*
 * Contract for building server request tasks. Each method takes per-request data plus, except the
 * simplest, a listener and a Persistence store, and returns an AsyncRequestTask whose background
 * result is a String. Callers depend on this interface, so a test double can return tasks with
 * stub callbacks.
 */
package net.teldalix.did.common.factory;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import java.util.List;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.face_auth.contracts.UploadUserFace;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationServerResponseListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionServerResponseListener;
import net.teldalix.did.qr.listener.QRCodeTransactionServerResponseListener;

public interface TaskFactory {

    /**
     * Simplest request: only a device id and the push notification text, with no listener or
     * store.
     */
    AsyncRequestTask<String> createVeldeNorRequest(String deviceId, String pushNotification);

    /**
     * Push transaction request. isPinValidationRequired is passed through to the handler along
     * with the listener and the store.
     */
    AsyncRequestTask<String> createPushTransactionRequest(String deviceId,
                                                          String pushNotification,
                                                          PushTransactionServerResponseListener transactionServerResponseListener,
                                                          boolean isPinValidationRequired,
                                                          Persistence persistenceStore);

    /**
     * QR transaction request built from a list of transaction detail strings, reporting to the QR
     * listener.
     */
    AsyncRequestTask<String> createQrTransactionRequest(List<String> qrTransactionDetails,
                                                        QRCodeTransactionServerResponseListener qrCodeTransactionServerResponseListener,
                                                        Persistence persistenceStore);

    /**
     * The long parameter is named faceRegistrationLead here, but TaskFactoryImpl names it
     * accountId and passes it to FaceIDRegistrationTask in that position.
     */
    AsyncRequestTask<String> createFaceRegistrationRequest(UploadUserFace uploadUserFace,
                                                           long faceRegistrationLead,
                                                           FaceRegistrationServerResponseListener transactionServerResponseListener,
                                                           Persistence persistenceStore, AccountManager2 userRegistrationStartedListener);
}
