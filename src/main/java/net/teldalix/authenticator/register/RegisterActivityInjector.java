/*
 * Dagger members injector for RegisterActivity. injectMembers takes one instance from each
 * provider and assigns it directly to the activity's package-private fields, in the order
 * localizer, repository, presenter. Each static inject method sets one field on its own, and
 * create only wraps the three providers. Linking the presenter and repository to each other is
 * left to the activity's onCreate.
 */
package net.teldalix.authenticator.register;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class RegisterActivityInjector implements MembersInjector<RegisterActivity> {

    private final Provider<LocalizedStrings> localizerProvider;
    private final Provider<RegisterRepository> repositoryProvider;
    private final Provider<RegisterPresenter> presenterProvider;

    public RegisterActivityInjector(Provider<LocalizedStrings> localizerProvider,
            Provider<RegisterRepository> repositoryProvider,
            Provider<RegisterPresenter> presenterProvider) {
        this.localizerProvider = localizerProvider;
        this.repositoryProvider = repositoryProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RegisterActivity> create(Provider<LocalizedStrings> localizerProvider,
            Provider<RegisterRepository> repositoryProvider,
            Provider<RegisterPresenter> presenterProvider) {
        return new RegisterActivityInjector(localizerProvider, repositoryProvider, presenterProvider);
    }

    @Override
    public void injectMembers(RegisterActivity instance) {
        // Each injection calls get on every provider, so whether the activity receives shared or
        // fresh objects depends on how each binding is scoped.
        injectLocalizer(instance, localizerProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * The direct field write compiles only because the activity's field is package-private and
     * both classes share a package.
     */
    public static void injectLocalizer(RegisterActivity registerActivity, LocalizedStrings localizer) {
        registerActivity.localizer = localizer;
    }

    public static void injectRepository(RegisterActivity registerActivity, RegisterRepository repository) {
        registerActivity.repository = repository;
    }

    public static void injectPresenter(RegisterActivity registerActivity, RegisterPresenter presenter) {
        registerActivity.presenter = presenter;
    }
}
