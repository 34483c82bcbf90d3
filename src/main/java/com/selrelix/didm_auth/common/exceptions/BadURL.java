/*
 * This SdkException subtype takes its message and code from an ErrorCode.
 */
package com.selrelix.didm_auth.common.exceptions;

import errors.SdkException;

import errorcodes.ErrorCode;

public class BadURL extends SdkException {
    public BadURL(ErrorCode errorCode) {
        super(errorCode.message, errorCode.code);
    }
}
