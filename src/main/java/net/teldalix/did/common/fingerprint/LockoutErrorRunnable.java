/*
 * Runnable that, when run, passes the stored error code and the fingerp_state_lockout text from
 * the authenticator's extras to its listener's onError.
 */
package net.teldalix.did.common.fingerprint;

class LockoutErrorRunnable implements Runnable {
    final int errorCode;
    final FingerprintAuthenticator views;

    LockoutErrorRunnable(FingerprintAuthenticator authenticator, int errorCode) {
        this.views = authenticator;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        views.listener.onError(this.errorCode, views.extras.getString("fingerp_state_lockout"));
    }
}
