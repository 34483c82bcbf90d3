/*
 * Holds a public application reference; the int constructor argument is ignored.
 */
package app.di;

import net.teldalix.authenticator.application.AuthenticatorApplication;

public final class ApplicationHolder {
    public AuthenticatorApplication application;

    public ApplicationHolder(int unused) {
        this();
    }

    private ApplicationHolder() {
    }
}
