/*
 * Callback invoked with a TransactionInfo when a face transaction is received.
 */
package net.teldalix.did.face_auth.transaction.listener;

import net.teldalix.did.common.transaction.TransactionInfo;

public interface FaceTransactionReceivedListener {
    void onFaceTransactionReceived(TransactionInfo transactionInfo);
}
