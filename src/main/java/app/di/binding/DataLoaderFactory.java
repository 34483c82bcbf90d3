package app.di.binding;

import app.authenticator.core.accounts.AccountsView;

import android.content.Context;

import dagger.internal.Factory;
import i.b.a.Preconditions;

import storage.SecureStorage;

public final class DataLoaderFactory implements Factory<AccountsView> {
    /**
     * Static helper only: passes the context and storage to the module and rejects a null
     * AccountsView.
     */
    public static AccountsView provideDataLoader(AppModule module, Context context, SecureStorage secureStorage) {
        AccountsView accountsView = module.provideDataLoader(context, secureStorage);
        Preconditions.checkNotNull(accountsView, "Cannot return null from a non-@Nullable @Provides method");
        return accountsView;
    }
}
