/*
 * Uploads face templates once, using the non-retry call, and acts on the integer code parsed from
 * the reply. When no UploadUserFace is present, the connection step returns the SERVICE_ERROR
 * value and makes no upload. Code 1020 clears the three stored face transaction keys and enables
 * face auth on the account found by accountId. Any other code only logs a warning. After that the
 * listener, when present, gets the code as a decimal string.
 */
package net.teldalix.did.face_auth.task;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;

import java.util.Locale;

import net.teldalix.did.api.ResponseCodeParser;
import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.async.RequestCallback;
import net.teldalix.did.common.transaction.TransactionResponse;
import net.teldalix.did.face_auth.contracts.UploadUserFace;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationServerResponseListener;
import net.teldalix.did.push_auth.PushConstants;
import net.teldalix.did.store.LogSink;

public class FaceIDRegistrationTask implements RequestCallback<String> {
    /**
     * Passed as the date argument of getAccountByDate, so it selects the account by registration
     * date.
     */
    private final long accountId;

    private final UploadUserFace uploadUserFace;

    private final ResponseCodeParser responseParser;

    private final FaceRegistrationServerResponseListener responseListener;

    private final TransactionApi requestSender;

    private final AccountManager2 accountManager;

    private final Persistence persistence;

    private final LogSink logger;

    /**
     * Contructor for Face Registration Task
     */
    public FaceIDRegistrationTask(UploadUserFace uploadUserFace, long accountId, FaceRegistrationServerResponseListener responseListener
            , Persistence persistence, AccountManager2 accountManager, TransactionApi requestSender, LogSink logger, ResponseCodeParser responseParser) {
        this.accountId = accountId;
        this.responseListener = responseListener;
        this.requestSender = requestSender;
        this.uploadUserFace = uploadUserFace;
        this.persistence = persistence;
        this.accountManager = accountManager;
        this.logger = logger;
        this.responseParser = responseParser;
    }

    private void notifyListener(int resultCode) {
        if (responseListener != null) {
            responseListener.onFaceRegistrationServerResponse(String.valueOf(resultCode));
        }
    }

    private void processResultCode(int code) {
        switch (code) {
            case 1020:
                // Unlike FaceIDAuthenticationTask, this branch enables face auth without first
                // checking whether it is already active.
                persistence.put(PushConstants.SUBJECT_KEY, null);
                persistence.put("transaction_message", null);
                persistence.put("transactionFace_id", null);
                final Account account = this.accountManager.getAccountByDate(this.accountId);
                this.accountManager.setFaceAuth(account, true);
                break;
            default:
                // The log message is built with Locale.ENGLISH, so its format does not depend on
                // the device locale.
                logger.logWarning(
                        FaceIDRegistrationTask.class.getSimpleName(),
                        "processResultCodeAndGetMessage",
                        String.format(Locale.ENGLISH,
                                "Unknown server code: %s",
                                code),
                        LogMessagePriority.NOT_IMPORTANT_AND_URGENT
                );
                break;
        }
    }

    @Override
    public String connectionRequest() {
        // A missing upload payload returns the SERVICE_ERROR value instead of dereferencing null.
        if(uploadUserFace == null) return TransactionResponse.SERVICE_ERROR.getValue();
        return requestSender.uploadFaceTemplates(uploadUserFace.encryptContent, uploadUserFace.facefile, uploadUserFace.server);
    }

    @Override
    public void validateServerResponse(String response) {
        int resultCode = responseParser.parseResponseCode(response);
        processResultCode(resultCode);
        // Notification comes after processResultCode, so by the time the listener is called the
        // persistence and account changes for 1020 are already made.
        notifyListener(resultCode);
    }
}
