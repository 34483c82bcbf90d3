/*
 * A distinct SdkException type whose message and code are copied from the given ErrorCode.
 */
package com.selrelix.didm_auth.common.exceptions;

import errors.SdkException;

import errorcodes.ErrorCode;

public class BadTransactionInfo extends SdkException {
    public BadTransactionInfo(ErrorCode errorCode) {
        super(errorCode.message, errorCode.code);
    }
}
