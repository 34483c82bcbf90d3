/*
 * Turns an incoming push BusinessMessage into a TransactionInfo of type BIOMETRICS for the given
 * account, stamped with the current wall-clock time and a NONE status. The face-configuration URL
 * is copied from the message metadata. The metadata classifier then decides whether the biometric
 * kind becomes face enrollment or face authentication, or stays NONE.
 */
package net.teldalix.did.push_auth.biometric;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.firebase_service.payload.BusinessMessage;
import net.teldalix.did.push_auth.handler.TransactionBuilder;

public class BiometricTransactionInfoMapper implements TransactionBuilder {

    public BiometricTransactionInfoMapper() {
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
        transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.NONE;
        // Without a notification block, the notification subject and text reuse the message title
        // and body, so the two pairs match.
        if(message.payLoad.notification != null){
            transactionInfo.subjectNotification = message.payLoad.notification.title;
            transactionInfo.messageNotification = message.payLoad.notification.body;
        }else{
            transactionInfo.subjectNotification = transactionInfo.subject;
            transactionInfo.messageNotification = transactionInfo.message;
        }
        transactionInfo.type = TransactionInfo.TransactionType.BIOMETRICS;
        // The message must carry metadata.config, whose url becomes the endpoint stored for face
        // configuration.
        transactionInfo.urlToConfigFaceID = message.metadata.config.url;
        // Calling equals on the constant keeps a null classifier from throwing. Any unrecognised
        // or null classifier leaves the kind at the NONE set above.
        if("FACE_ENROLLMENT_REQUEST".equals(message.metadata.classifier)){
            transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.FACE_ENROLLMENT;
        }else if("FACE_AUTHENTICATION_REQUEST".equals(message.metadata.classifier)){
            transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.FACE_AUTENTICATION;
        }else{
            return transactionInfo;
        }
        return transactionInfo;
    }
}
