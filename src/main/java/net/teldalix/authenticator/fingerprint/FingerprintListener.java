/*
 * Callbacks that FingerprintValidationActivity forwards from Goldfinger authentication results to
 * its presenter.
 */
package net.teldalix.authenticator.fingerprint;

import co.infinum.goldfinger.Error;

public interface FingerprintListener {
  void onDismissed();

  void onErrorCode(Error errorCode);

  void onAuthenticated();

  void onAttemptFailed();
}
