/*
 * Notified with the parsed transaction when PushAlertActivity opens an inbox alert.
 */
package net.teldalix.did.push_auth.alert.listener;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface PushAlertOpenListener{
    void onPushAlertOpen(TransactionInfo transactionInfo);
    }
