package com.selrelix.didm_auth.common.handler;

import handlers.BaseResultHandler;

import sdk.SdkException;

/**
 * Resolution callback interface to receive the status from the interaction with the launcher
 *
 */
public interface TransactionResultHandler extends BaseResultHandler {
    /**
     * Callback to be implemented for the processed transaction, which can result in a success response
     * @see BaseResultHandler#onSuccess()
     */
    @Override
    void onSuccess();

    /**
     * Callback to be implemented when the launcher is able to receive a failure response
     * from the transaction status
     * @see BaseResultHandler#onFailure(SdkException)
     *
     * @param exception failure details
     */
    @Override
    void onFailure(SdkException exception);
}
