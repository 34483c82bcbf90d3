/*
 * Sends a confirm or decline for one transaction and reports the outcome to the presenter that has
 * been set.
 */
package net.teldalix.authenticator.transactiondetail;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface TransactionInteractor {

    void confirm(TransactionInfo transaction);

    void decline(TransactionInfo transaction);

    void setPresenter(TransactionDetailPresenter presenter);
}
