package net.teldalix.authenticator.fingerprint;

import c.a.a.g_2;

/**
 * Fingerprint events. FingerprintPresenter turns each of them into a screen result.
 */
public interface FingerprintListener {
  void onDismissed();

  void onErrorCode(g_2 errorCode);

  void onAuthenticated();

  void onAttemptFailed();
}
