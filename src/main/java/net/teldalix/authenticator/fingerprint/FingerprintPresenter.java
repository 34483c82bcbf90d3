/*
 * Turns fingerprint events into a screen result. Success sets RESULT_OK and closes. Dismissal, any
 * non-lockout error or a third failed attempt sets canceled and closes. A lockout shows a dialog
 * whose OK returns as onDismissed. Each finish resets attemptCount.
 */
package net.teldalix.authenticator.fingerprint;

import co.infinum.goldfinger.Error;

class FingerprintPresenter implements FingerprintListener {

  private final FingerprintView view;
  private int attemptCount = 0;

  public FingerprintPresenter(FingerprintView view) {
    this.view = view;
  }

  @Override
  public void onDismissed() {
    resetState();
  }

  @Override
  public void onErrorCode(Error errorCode) {
    if (errorCode.equals(Error.LOCKOUT)) {
      view.showLockedOut();
    } else {
      resetState();
    }
  }

  @Override
  public void onAuthenticated() {
    attemptCount = 0;
    view.setSuccessResult();
    view.finishScreen();
  }

  @Override
  public void onAttemptFailed() {
    attemptCount++;
    // Gives up and cancels after the third failed attempt.
    if (attemptCount >= 3) {
      resetState();
    }
  }

  private void resetState() {
    attemptCount = 0;
    view.setCanceledResult();
    view.finishScreen();
  }
}
