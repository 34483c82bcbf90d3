/*
 * Converts a push BusinessMessage and account into a TransactionInfo of type PUSH_AUTHENTICATION.
 * The ID, response URL, title and body come from the message, and the timestamp is the current
 * time. Both status and biometric kind are set to NONE.
 */
package net.teldalix.did.push_auth.standard;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.firebase_service.payload.BusinessMessage;
import net.teldalix.did.push_auth.handler.TransactionBuilder;

public class StandardTransactionInfoMapper implements TransactionBuilder {

    public StandardTransactionInfoMapper(){
    }
    @Override
    public TransactionInfo build(BusinessMessage message, Account account) {
        TransactionInfo transactionInfo = new TransactionInfo();
        transactionInfo.account = account;
        long transactionGenerationTime = System.currentTimeMillis();
        transactionInfo.timeStamp = transactionGenerationTime;
        transactionInfo.transactionID = message.metadata.id;
        transactionInfo.urlToResponse = message.metadata.respondTo;
        transactionInfo.subject = message.payLoad.message.title;
        transactionInfo.message = message.payLoad.message.body;
        transactionInfo.status = TransactionInfo.TransactionStatus.NONE;
        // The biometric kind stays NONE because this mapper never reads the classifier.
        transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.NONE;

        // Without a notification block, the notification fields reuse the message ones. For
        // example, a payload with only message.title "Login" gives subjectNotification "Login".
        if(message.payLoad.notification != null){
            transactionInfo.subjectNotification = message.payLoad.notification.title;
            transactionInfo.messageNotification = message.payLoad.notification.body;
        }else{
            transactionInfo.subjectNotification = transactionInfo.subject;
            transactionInfo.messageNotification = transactionInfo.message;
        }
        transactionInfo.type = TransactionInfo.TransactionType.PUSH_AUTHENTICATION;
        return transactionInfo;
    }
}
