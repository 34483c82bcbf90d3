package com.selrelix.didm_auth.common.handler;

import net.teldalix.did.common.transaction.TransactionInfo;

import net.teldalix.did.common.exception.SdkException;

/**
 * QR authentication response interface handler
 *
 */
public interface QrAuthenticationResultHandler {

    /**
     * On success QR Authentication response containing all transaction details
     *
     * @param transaction transaction information wrapper
     */
    void onSuccess(TransactionInfo transaction);

    /**
     * On failure QR Authentication response with the exception details
     *
     * @param exception transaction exception, containing all details from the error
     */
    void onFailure(SdkException exception);
}
