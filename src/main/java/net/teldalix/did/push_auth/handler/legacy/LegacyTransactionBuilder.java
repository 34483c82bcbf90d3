/*
 * Builds a push alert TransactionInfo from a business message. The message id, reply address,
 * title and body are copied into it, status and biometric type are set to NONE, and the timestamp
 * is taken at build time.
 */
package net.teldalix.did.push_auth.handler.legacy;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.firebase_service.payload.BusinessMessage;
import net.teldalix.did.push_auth.handler.TransactionBuilder;

/**
 * Class that builds the transaction info of push alert messages
 */
public class LegacyTransactionBuilder implements TransactionBuilder {


    @Override
    public TransactionInfo build(BusinessMessage message, Account account) {

        TransactionInfo info = new TransactionInfo();
        info.account = account;
        // The timestamp is the device clock in milliseconds at build time, not a time taken from
        // the message.
        info.timeStamp = System.currentTimeMillis();
        info.transactionID = message.metadata.id;
        info.urlToResponse = message.metadata.respondTo;

        // payLoad.message must be non-null, or this line throws NullPointerException.
        info.subject = message.payLoad.message.title;
        info.message = message.payLoad.message.body;

        info.status = TransactionInfo.TransactionStatus.NONE;
        info.biometricTransactionType = TransactionInfo.BiometricTransactionType.NONE;

        // Without a notification block, the notification texts fall back to the message title and
        // body, so both are set either way.
        if (message.payLoad.notification != null) {
            info.subjectNotification = message.payLoad.notification.title;
            info.messageNotification = message.payLoad.notification.body;
        } else {
            info.subjectNotification = info.subject;
            info.messageNotification = info.message;
        }

        info.type = TransactionInfo.TransactionType.PUSH_ALERT;
        return info;
    }
}
