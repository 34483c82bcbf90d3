/*
 * Dagger members injector for AccountsActivity. injectMembers asks each Provider for a value and
 * writes it straight into the activity's package-private fields. Each static inject method sets
 * one field and can be called on its own. create only wraps the three providers.
 */
package net.teldalix.authenticator.accounts.view;

import app.authenticator.core.accounts.AccountsPresenter;
import app.authenticator.core.accounts.AccountsView;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

/**
 * Field setters for AccountsActivity. onCreate links presenter and interactor, so both must be set
 * before it runs.
 */
public final class AccountsActivityMembersInjector implements MembersInjector<AccountsActivity> {
    private final Provider<LocalizedStrings> translationsProvider;
    private final Provider<AccountsPresenter> presenterProvider;
    private final Provider<AccountsView> interactorProvider;

    public AccountsActivityMembersInjector(Provider<LocalizedStrings> translationsProvider,
            Provider<AccountsPresenter> presenterProvider,
            Provider<AccountsView> interactorProvider) {
        this.translationsProvider = translationsProvider;
        this.presenterProvider = presenterProvider;
        this.interactorProvider = interactorProvider;
    }

    public static MembersInjector<AccountsActivity> create(Provider<LocalizedStrings> translationsProvider,
            Provider<AccountsPresenter> presenterProvider,
            Provider<AccountsView> interactorProvider) {
        return new AccountsActivityMembersInjector(translationsProvider, presenterProvider, interactorProvider);
    }

    @Override
    public void injectMembers(AccountsActivity instance) {
        // get() runs on each injection, so whether two activity instances share the presenter or
        // the interactor depends on how each provider is scoped.
        injectTranslations(instance, translationsProvider.get());
        injectPresenter(instance, presenterProvider.get());
        // The interactor is set last, but none of the three fields is used until onCreate links
        // them, so the order here has no effect.
        injectInteractor(instance, interactorProvider.get());
    }

    public static void injectTranslations(AccountsActivity instance, LocalizedStrings translations) {
        // Same-package access lets these setters write fields that have no public setter.
        instance.translations = translations;
    }

    public static void injectPresenter(AccountsActivity instance, AccountsPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectInteractor(AccountsActivity instance, AccountsView interactor) {
        instance.interactor = interactor;
    }
}
