/*
 * Public contract of the transaction inbox. It covers showing a transaction, badge counter
 * settings, storing the three inbox endpoint URLs, and paging transactions of one type to a
 * listener.
 */
package net.teldalix.did.inbox;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.inbox.listener.TransactionInfoListener;

public interface TransactionInboxAPI {
    void displayTransactionDialog(TransactionInfo transactionInfo);
    void automaticResetBadgeNumber(boolean enable);
    void resetBadgeNumber();
    void enableBadgeNumber(boolean enable);
    void setupTransactionInbox(String pushAlertUrl, String veldeNorUrl, String pushBioAuthUrl);
    void getAllTransactionsByType(Account account, TransactionInfo.TransactionType transactionType, int page, TransactionInfoListener inboxListener);
}
