/*
 * Supplies AccountsView objects, backed by AccountPresenterImpl, from a Context and a
 * SecureStorage drawn from their providers on every get(). The factory holds only the module and
 * the two providers, so each call builds a new instance and queries both providers again.
 */
package app.di.binding;

import app.authenticator.core.accounts.AccountsView;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import storage.SecureStorage;

public final class DataLoaderFactory implements Factory<AccountsView> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SecureStorage> secureStorageProvider;

    public DataLoaderFactory(AppModule module, Provider<Context> contextProvider, Provider<SecureStorage> secureStorageProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.secureStorageProvider = secureStorageProvider;
    }

    @Override
    public AccountsView get() {
        // The Context is fetched before the SecureStorage because Java evaluates arguments left to
        // right; a failure in either provider stops construction before the module is called.
        return provideDataLoader(module, contextProvider.get(), secureStorageProvider.get());
    }

    public static DataLoaderFactory create(AppModule module, Provider<Context> contextProvider, Provider<SecureStorage> secureStorageProvider) {
        return new DataLoaderFactory(module, contextProvider, secureStorageProvider);
    }

    /**
     * Passes the context and storage to the module and rejects a null
     * AccountsView.
     */
    public static AccountsView provideDataLoader(AppModule module, Context context, SecureStorage secureStorage) {
        AccountsView accountsView = module.provideDataLoader(context, secureStorage);
        Preconditions.checkNotNull(accountsView, "Cannot return null from a non-@Nullable @Provides method");
        return accountsView;
    }
}
