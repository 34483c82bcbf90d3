/*
 * An unchecked IllegalArgumentException with a fixed message and no error code.
 */
package com.selrelix.didm_auth.common.exceptions;

public class NullArgumentsException extends IllegalArgumentException {
  public NullArgumentsException() {
    super("The input arguments cannot be null");
  }
}
