/*
 * Turns an incoming push BusinessMessage into a new TransactionInfo for a push-authentication
 * request tied to the given account. The id and reply URL come from the message metadata, and the
 * subject and body come from the payload's message. The status and biometric type both start at
 * NONE. The notification texts use the payload's notification when there is one and otherwise copy
 * the message title and body.
 */
package app.push.transaction;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.firebase_service.payload.BusinessMessage;

import mapper.TransactionMapper;

public class BusinessMessageMapper implements TransactionMapper {
    @Override
    public final TransactionInfo buildTransactionInfo(BusinessMessage payload, Account account) {
        TransactionInfo transactionInfo = new TransactionInfo();
        transactionInfo.setAccount(account);
        // The timestamp records when the push was mapped on this device, not a time carried in the
        // payload.
        transactionInfo.setTimeStamp(System.currentTimeMillis());
        transactionInfo.setTransactionID(payload.getMetadata().getId());
        transactionInfo.setUrlToResponse(payload.getMetadata().getRespondTo());
        transactionInfo.setSubject(payload.getPayLoad().getMessage().getTitle());
        transactionInfo.setMessage(payload.getPayLoad().getMessage().getBody());
        transactionInfo.setStatus(TransactionInfo.TransactionStatus.NONE);
        transactionInfo.setBiometricTransactionType(TransactionInfo.BiometricTransactionType.NONE);
        // When the payload has no notification block, the notification subject and text simply
        // repeat the in-app message.
        if (payload.getPayLoad().getNotification() != null) {
            transactionInfo.setSubjectNotification(payload.getPayLoad().getNotification().getTitle());
            transactionInfo.setMessageNotification(payload.getPayLoad().getNotification().getBody());
        } else {
            transactionInfo.setSubjectNotification(payload.getPayLoad().getMessage().getTitle());
            transactionInfo.setMessageNotification(payload.getPayLoad().getMessage().getBody());
        }
        transactionInfo.setType(TransactionInfo.TransactionType.PUSH_AUTHENTICATION);
        return transactionInfo;
    }
}
