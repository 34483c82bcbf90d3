/*
 * Callback that receives the TransactionInfo of a face transaction being opened.
 */
package com.selrelix.didm_auth.face_auth.transaction.listener;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;

public interface FaceTransactionOpenListener {
    void onFaceTransactionOpen(TransactionInfo transactionInfo);
}
