/*
 * A distinct SdkException type whose message and code are copied from the given ErrorCode.
 */
package com.selrelix.didm_auth.common.exceptions;

import errors.SdkException;

import errorcodes.ErrorCode;

public class WrongDataReceived extends SdkException {
  public WrongDataReceived(ErrorCode errorCode) {
    super(errorCode.message, errorCode.code);
  }
}
