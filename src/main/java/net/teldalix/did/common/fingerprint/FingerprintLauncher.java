/*
 * Contract for opening the fingerprint screen and passing its success or dismissal to a set
 * listener.
 */
package net.teldalix.did.common.fingerprint;

public interface FingerprintLauncher {

    void showAuthenticationScreen();

    void launchAuthenticationScreen();

    void setListener(FingerprintOutcomeListener listener);

    void notifySuccess();

    void notifyDismissed();
}
