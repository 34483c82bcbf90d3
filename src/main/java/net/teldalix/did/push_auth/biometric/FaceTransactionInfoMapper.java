/*
 * Builds the same BIOMETRICS TransactionInfo as BiometricTransactionInfoMapper from a push
 * BusinessMessage and account. It also copies the channel and gestures values from the message
 * metadata. The timestamp is the current wall-clock time, and the status starts as NONE.
 */
package net.teldalix.did.push_auth.biometric;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.firebase_service.payload.BusinessMessage;
import net.teldalix.did.push_auth.handler.TransactionBuilder;

public class FaceTransactionInfoMapper implements TransactionBuilder {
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
        // NONE is the default kind; only the classifier checks below can replace it.
        transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.NONE;
        // A missing notification block makes the notification subject and text fall back to the
        // message title and body.
        if(message.payLoad.notification != null){
            transactionInfo.subjectNotification = message.payLoad.notification.title;
            transactionInfo.messageNotification = message.payLoad.notification.body;
        }else{
            transactionInfo.subjectNotification = transactionInfo.subject;
            transactionInfo.messageNotification = transactionInfo.message;
        }
        transactionInfo.type = TransactionInfo.TransactionType.BIOMETRICS;
        transactionInfo.urlToConfigFaceID = message.metadata.config.url;
        // For example, classifier "FACE_AUTHENTICATION_REQUEST" sets FACE_AUTENTICATION. Any other
        // value, including null, keeps NONE and still goes on to the channel and gestures copy
        // below.
        if("FACE_ENROLLMENT_REQUEST".equals(message.metadata.classifier)){
            transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.FACE_ENROLLMENT;
        }else if("FACE_AUTHENTICATION_REQUEST".equals(message.metadata.classifier)){
            transactionInfo.biometricTransactionType = TransactionInfo.BiometricTransactionType.FACE_AUTENTICATION;
        }
        // Channel and gestures are copied as they are for every classifier outcome. These two
        // fields set this mapper's output apart from the version-6 one.
        transactionInfo.channel = message.metadata.channel;
        transactionInfo.gestures = message.metadata.gestures;
        return transactionInfo;
    }
}
