package net.teldalix.did.push_auth.handler;

import net.teldalix.did.common.transaction.TransactionInfo;

/**
 * An interface that receive the transaction information after decryption
 * @see TransactionInfo
 */
public interface TransactionCallback {
    /**
     * Called from process on the calling thread once building succeeds.
     */
    void onTransaction(TransactionInfo info);
}
