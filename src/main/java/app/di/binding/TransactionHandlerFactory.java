package app.di.binding;

import app.authenticator.core.accounts.AccountsPresenter;

import config.AppConfigHolder;

import dagger.internal.Factory;
import i.b.a.Preconditions;

import localization.LocalizedStrings;

public final class TransactionHandlerFactory implements Factory<AccountsPresenter> {
    /**
     * Delegates to AppModule.provideTransactionHandler, which builds an AccountsPresenter; a null
     * result is rejected.
     */
    public static AccountsPresenter provideTransactionHandler(AppModule module, AppConfigHolder appConfigHolder, LocalizedStrings localizedStrings) {
        AccountsPresenter accountsPresenter = module.provideTransactionHandler(appConfigHolder, localizedStrings);
        Preconditions.checkNotNull(accountsPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return accountsPresenter;
    }
}
