/*
 * Turns a received push business message into a biometrics TransactionInfo for the given account.
 * It copies the id, reply URL, texts, face-configuration URL, channel and gestures from the
 * message's metadata and payload. Status starts as NONE, and the timestamp is the moment of
 * mapping rather than a time carried in the message.
 */
package push;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.common.transaction.TransactionInfo.BiometricTransactionType;
import com.selrelix.didm_auth.common.transaction.TransactionInfo.TransactionStatus;
import com.selrelix.didm_auth.common.transaction.TransactionInfo.TransactionType;
import com.selrelix.didm_auth.firebase_service.payload.BusinessMessage;

import mapping.TransactionMapper;

public class BusinessMessageMapper implements TransactionMapper
{

    @Override
    public final TransactionInfo toTransactionInfo(BusinessMessage businessMessage, Account account)
    {
        TransactionInfo transactionInfo = new TransactionInfo();
        transactionInfo.setAccount(account);
        transactionInfo.setTimeStamp(System.currentTimeMillis());
        transactionInfo.setTransactionID(businessMessage.getMetadata().getId());
        transactionInfo.setUrlToResponse(businessMessage.getMetadata().getRespondTo());
        transactionInfo.setSubject(businessMessage.getPayLoad().getMessage().getTitle());
        transactionInfo.setMessage(businessMessage.getPayLoad().getMessage().getBody());
        transactionInfo.setStatus(TransactionStatus.NONE);
        // Stays NONE unless the classifier below names a face enrollment or face authentication
        // request.
        transactionInfo.setBiometricTransactionType(BiometricTransactionType.NONE);

        // Fall back to the message texts when the push carries no notification part
        if(businessMessage.getPayLoad().getNotification() != null)
        {
            transactionInfo.setSubjectNotification(businessMessage.getPayLoad().getNotification().getTitle());
            transactionInfo.setMessageNotification(businessMessage.getPayLoad().getNotification().getBody());
        }
        else
        {
            transactionInfo.setSubjectNotification(businessMessage.getPayLoad().getMessage().getTitle());
            transactionInfo.setMessageNotification(businessMessage.getPayLoad().getMessage().getBody());
        }
        transactionInfo.setType(TransactionType.BIOMETRICS);
        // Read for every message, face-related or not, so getConfig() must be non-null for any
        // message passed in.
        transactionInfo.setUrlToConfigFaceID(businessMessage.getMetadata().getConfig().getUrl());
        // equals is called on the literal, so a null classifier leaves the type NONE instead of
        // throwing.
        if("FACE_ENROLLMENT_REQUEST".equals(businessMessage.getMetadata().getClassifier()))
        {
            transactionInfo.setBiometricTransactionType(BiometricTransactionType.FACE_ENROLLMENT);
        }
        else if("FACE_AUTHENTICATION_REQUEST".equals(businessMessage.getMetadata().getClassifier()))
        {
            transactionInfo.setBiometricTransactionType(BiometricTransactionType.FACE_AUTHENTICATION);
        }
        transactionInfo.setChannel(businessMessage.getMetadata().getChannel());
        transactionInfo.setGestures(businessMessage.getMetadata().getGestures());
        return transactionInfo;
    }
}
