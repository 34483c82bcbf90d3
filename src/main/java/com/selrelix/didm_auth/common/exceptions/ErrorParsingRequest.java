/*
 * This SdkException subtype copies its message and numeric code from the ErrorCode given.
 */
package com.selrelix.didm_auth.common.exceptions;

import errors.SdkException;

import errorcodes.ErrorCode;

public class ErrorParsingRequest extends SdkException {
    public ErrorParsingRequest(ErrorCode errorCode) {
        super(errorCode.message, errorCode.code);
    }
}
