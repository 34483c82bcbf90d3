/*
 * Abstraction for loading one page of transactions of a type and delivering them to a listener,
 * with a TransactionApi passed through.
 */
package net.teldalix.did.inbox;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.inbox.listener.TransactionInfoListener;

public interface TransactionLoader {
    void loadTransactions(Account account, TransactionInfo.TransactionType transactionType, int page, TransactionInfoListener listener, TransactionApi apiCallback);
}
