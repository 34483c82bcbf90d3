/*
 * Actions the fingerprint presenter calls: record a result, close, or show the lockout dialog.
 */
package net.teldalix.authenticator.fingerprint;

public interface FingerprintView {
  void finishScreen();

  void setCanceledResult();

  void setSuccessResult();

  void showLockedOut();
}
