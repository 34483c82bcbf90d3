/*
 * Implements FaceIdClient by handing work to injected factories. The upload factory builds the
 * face payload from the key pair, user id, authorization and image bytes. Registration turns that
 * payload into a request task and starts it at once, giving the task the stored registration date,
 * the persistence store, the account manager and the caller's listener for the outcome. A null
 * payload is logged through LogSink rather than thrown.
 */
package net.teldalix.did.face_auth;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.factory.TaskFactory;
import net.teldalix.did.face_auth.contracts.UploadUserFace;
import net.teldalix.did.face_auth.factories.UploadUserFaceFactory;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationServerResponseListener;
import net.teldalix.did.store.LogSink;

public class BackgroundTaskFaceIdClient implements FaceIdClient {
    private final AccountManager2 account;
    private final Persistence persistence;
    private final UploadUserFaceFactory faceFactory;
    private final TaskFactory taskFactory;
    private final LogSink logger;

    public BackgroundTaskFaceIdClient(Persistence persistence, AccountManager2 account, UploadUserFaceFactory faceFactory, TaskFactory taskFactory, LogSink logger) {
        this.persistence = persistence;
        this.account = account;
        this.faceFactory = faceFactory;
        this.taskFactory = taskFactory;
        this.logger = logger;
    }

    @Override
    public UploadUserFace getUploadUserFace(RSAPublicKey publicKey, RSAPrivateKey privateKey, String userId, String authorization, byte[] imageBytes, String fileName) {
        return this.faceFactory.getUploadUserFace(publicKey, privateKey, userId, authorization, imageBytes, fileName);
    }

    @Override
    public void registerUserFace(UploadUserFace uploadUserFace, FaceRegistrationServerResponseListener listener) {
        // A null payload is dropped after logging and the listener is not called, so the caller
        // gets no callback in this case.
        if (uploadUserFace == null) {
            this.logger.logError("BackgroundTaskFaceIdClient", "registerUserFace", "Null face object", LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
            return;
        }
        // 0L is passed as the fallback for a missing registration date, and execute() is called on
        // the new task straight away.
        this.taskFactory.createFaceRegistrationRequest(uploadUserFace, this.persistence.get("push_transaction_client_registration_date", 0L), listener, this.persistence, this.account).execute();
    }
}
