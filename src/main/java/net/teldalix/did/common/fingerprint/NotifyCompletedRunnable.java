/*
 * Runnable that calls onCancel on the authenticator's listener, looked up at run time rather than
 * at construction.
 */
package net.teldalix.did.common.fingerprint;

class NotifyCompletedRunnable implements Runnable {
    final FingerprintAuthenticator views;

    NotifyCompletedRunnable(FingerprintAuthenticator authenticator) {
        this.views = authenticator;
    }

    @Override
    public void run() {
        views.listener.onCancel();
    }
}
