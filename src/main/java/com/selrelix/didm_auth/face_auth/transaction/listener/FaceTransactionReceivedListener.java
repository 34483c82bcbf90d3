/*
 * Callback that receives the TransactionInfo of an incoming face transaction.
 */
package com.selrelix.didm_auth.face_auth.transaction.listener;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;

public interface FaceTransactionReceivedListener {
    void onFaceTransactionReceived(TransactionInfo transactionInfo);
}
