/*
 * Navigation callbacks the splash presenter uses to leave for the accounts screen or the
 * registration screen.
 */
package net.teldalix.authenticator.splash;

public interface SplashNavigator {

    void goToAccounts();

    void goToRegister();
}
