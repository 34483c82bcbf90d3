/*
 * Run 300 ms after a successful match to forward onSuccess to the authenticator's listener.
 */
package net.teldalix.did.common.fingerprint;

class SuccessRunnable implements Runnable{
    final FingerprintAuthenticator authenticator;
    SuccessRunnable(FingerprintAuthenticator authenticator) {
        this.authenticator = authenticator;
    }
    @Override
    public void run() {
        authenticator.listener.onSuccess();
    }
}
