/*
 * Single-method callback that is handed the TransactionInfo of a received push transaction.
 */
package net.teldalix.did.push_auth.transaction.listener;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface PushTransactionReceivedListener {
    void onPushTransactionReceived(TransactionInfo transactionInfo);
}
