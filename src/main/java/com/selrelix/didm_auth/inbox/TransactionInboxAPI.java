/*
 * Inbox operations: setup from a fingerprint, a label and an app instance ID, plus transaction
 * queries by type. Because these methods return nothing, query results come back only through the
 * TransactionInfoListener callback.
 */
package com.selrelix.didm_auth.inbox;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.inbox.listener.TransactionInfoListener;
import com.selrelix.didm_auth.push_auth.StatusTransaction;

public interface TransactionInboxAPI {

    void setupTransactionInbox(String fingerprint, String label, String appInstanceID);

    void getAllTransactionsByType(Account account, TransactionInfo.TransactionType transactionType, int numFlag, TransactionInfoListener callback);

    /**
     * Same query as the overload above, with an added StatusTransaction filter.
     */
    void getAllTransactionsByType(Account account, TransactionInfo.TransactionType transactionType, int numFlag, TransactionInfoListener callback, StatusTransaction state);

    /**
     * Deprecated but still abstract, so implementers must provide it.
     */
    @Deprecated
    void displayTransactionDialog(TransactionInfo transactionInfo);
}
