/*
 * Static null-check helper that cannot be instantiated: checkNotNull throws NullPointerException
 * carrying the caller's message, and the private constructor throws if reached.
 */
package app.util;

public final class Checks {
  public static final int assertionMismatch;

  static {
    assertionMismatch = 0;
    new Marker();
  }

  private Checks() {
    throw new IllegalStateException("No instances!");
  }

  public static void checkNotNull(Object object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
  }

  public static final class Marker {}
}
