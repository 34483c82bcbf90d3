/*
 * Supplies AccountsPresenter objects, backed by AccountsPresenterUi, from an AppConfigHolder and
 * LocalizedStrings. get() fetches the holder before the strings, then
 * AppModule.provideTransactionHandler builds a new presenter from both.
 */
package app.di.binding;

import app.authenticator.core.accounts.AccountsPresenter;

import config.AppConfigHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class TransactionHandlerFactory implements Factory<AccountsPresenter> {
    private final AppModule module;
    private final Provider<AppConfigHolder> appConfigHolderProvider;
    private final Provider<LocalizedStrings> localizedStringsProvider;

    public TransactionHandlerFactory(AppModule module, Provider<AppConfigHolder> appConfigHolderProvider, Provider<LocalizedStrings> localizedStringsProvider) {
        this.module = module;
        this.appConfigHolderProvider = appConfigHolderProvider;
        this.localizedStringsProvider = localizedStringsProvider;
    }

    @Override
    public AccountsPresenter get() {
        // No instance is kept between calls. Two get() calls give two presenters, which share
        // dependencies only if the providers return the same objects.
        return provideTransactionHandler(module, appConfigHolderProvider.get(), localizedStringsProvider.get());
    }

    public static TransactionHandlerFactory create(AppModule module, Provider<AppConfigHolder> appConfigHolderProvider, Provider<LocalizedStrings> localizedStringsProvider) {
        return new TransactionHandlerFactory(module, appConfigHolderProvider, localizedStringsProvider);
    }

    public static AccountsPresenter provideTransactionHandler(AppModule module, AppConfigHolder appConfigHolder, LocalizedStrings localizedStrings) {
        AccountsPresenter accountsPresenter = module.provideTransactionHandler(appConfigHolder, localizedStrings);
        // A null from the module throws NullPointerException with the quoted message.
        Preconditions.checkNotNull(accountsPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return accountsPresenter;
    }
}
