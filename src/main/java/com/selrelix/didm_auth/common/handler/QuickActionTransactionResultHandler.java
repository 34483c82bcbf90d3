package com.selrelix.didm_auth.common.handler;

import net.teldalix.did.common.transaction.TransactionInfo;

import net.teldalix.did.common.exception.SdkException;

/**
 * Transaction response interface handler
 *
 */
public interface QuickActionTransactionResultHandler {

    /**
     * Called to notify clients that the transaction has completed successfully
     *
     * @param transaction Transaction information wrapper
     */
    void onSuccess(TransactionInfo transaction);

    /**
     * Called to notify clients that the transaction has failed
     *
     * @param transaction Transaction information wrapper
     * @param exception Transaction exception, containing all details from the error
     */
    void onFailure(TransactionInfo transaction, SdkException exception);
}
