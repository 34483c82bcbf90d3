/*
 * Holds five mutable module references. The public constructor ignores its int and delegates to
 * the private one, so every field starts null until assigned.
 */
package app.di2;

import providers.AppModule;
import providers.DataModule;
import providers.NetworkModule;
import providers.SecurityModule;
import providers.StorageModule;

public final class ComponentParams {
    public AppModule appModule;
    public NetworkModule networkModule;
    public DataModule dataModule;
    public StorageModule storageModule;
    public SecurityModule securityModule;

    public ComponentParams(int ignored) {
        this();
    }

    private ComponentParams() {
    }
}
