/*
 * Holds one authentication error code and message. When a handler runs it after a delay, it passes
 * them to the authenticator's listener as onError, with the message turned into a String.
 */
package net.teldalix.did.common.fingerprint;

class AuthErrorRunnable implements Runnable{
    final FingerprintAuthenticator authenticator;
    final int errorCode;
    final CharSequence errorMessage;

    AuthErrorRunnable(FingerprintAuthenticator authenticator, int errorCode, CharSequence errorMessage) {
        this.authenticator = authenticator;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        authenticator.listener.onError(errorCode, errorMessage.toString());
    }
}
