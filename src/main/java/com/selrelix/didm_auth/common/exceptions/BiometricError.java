/*
 * Exception for biometric failures. It can be built from an ErrorCode, or from a message and code
 * supplied directly.
 */
package com.selrelix.didm_auth.common.exceptions;

import errors.SdkException;

import errorcodes.ErrorCode;

/**
 * Biometric raised exception
 *
 */
public class BiometricError extends SdkException {

  public BiometricError(ErrorCode errorCode) {
    super(errorCode.message, errorCode.code);
  }

  public BiometricError(String s, int code) {
    super(s, code);
  }

}
