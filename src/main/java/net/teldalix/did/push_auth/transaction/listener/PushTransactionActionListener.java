/*
 * Callback that the confirm and decline receivers call with the parsed transaction before
 * responding.
 */
package net.teldalix.did.push_auth.transaction.listener;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface PushTransactionActionListener {
    void onConfirmTransaction(TransactionInfo transactionInfo);

    void onDeclineTransaction(TransactionInfo transactionInfo);
}
