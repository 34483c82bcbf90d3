/*
 * Passes a caller-supplied message and code straight to SdkException.
 */
package com.selrelix.didm_auth.common.exceptions;

import errors.SdkException;

/**
 * error from server
 */
public class ServerError extends SdkException {
  public ServerError(String s, int code) {
    super(s, code);
  }
}
