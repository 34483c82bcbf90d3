/*
 * Callback invoked with a TransactionInfo when a face transaction is opened.
 */
package net.teldalix.did.face_auth.transaction.listener;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface FaceTransactionOpenListener {
    void onFaceTransactionOpen(TransactionInfo transactionInfo);
}
