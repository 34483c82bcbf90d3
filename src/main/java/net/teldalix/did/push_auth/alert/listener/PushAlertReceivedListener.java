/*
 * Callback for a received push alert, given its parsed transaction.
 */
package net.teldalix.did.push_auth.alert.listener;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface PushAlertReceivedListener{
    void onPushAlertReceived(TransactionInfo transactionInfo);
    }
