/*
 * Abstraction the presenter uses to request one page of transactions of one type for an account.
 */
package net.teldalix.authenticator.inbox;

import app.authenticator.core.accounts.data.AccountDetails;
import net.teldalix.did.common.transaction.TransactionInfo;

public interface TransactionLoader {
    void load(AccountDetails accountDetails, TransactionInfo.TransactionType type, int page);
}
