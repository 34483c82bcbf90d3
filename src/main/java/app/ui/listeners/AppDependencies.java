/*
 * Holds the secure preferences and API client that the terms screen's accept action reads and
 * writes.
 */
package app.ui.listeners;

import repository.ApiClient;
import app.secure.SecureSessionStore;

public final class AppDependencies implements ComponentHolder {
    public SecureSessionStore preferences;
    public ApiClient repository;

    // Creates the companion instance.
    static {
        new Dependency(0);
    }
}
