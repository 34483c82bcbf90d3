/*
 * Supplies RegisterPresenter objects, backed by RegisterPresenterImpl, from an AppConfigHolder and
 * LocalizedStrings taken from two providers. get() reads the holder provider first and the strings
 * provider second, then hands both to AppModule.provideRegisterInteractor.
 */
package app.di.binding;

import config.AppConfigHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import localization.LocalizedStrings;

import net.teldalix.authenticator.register.RegisterPresenter;

public final class RegisterInteractorFactory implements Factory<RegisterPresenter> {
    private final AppModule module;
    private final Provider<AppConfigHolder> appConfigHolderProvider;
    private final Provider<LocalizedStrings> localizedStringsProvider;

    public RegisterInteractorFactory(AppModule module, Provider<AppConfigHolder> appConfigHolderProvider, Provider<LocalizedStrings> localizedStringsProvider) {
        this.module = module;
        this.appConfigHolderProvider = appConfigHolderProvider;
        this.localizedStringsProvider = localizedStringsProvider;
    }

    @Override
    public RegisterPresenter get() {
        return provideRegisterInteractor(module, appConfigHolderProvider.get(), localizedStringsProvider.get());
    }

    public static RegisterInteractorFactory create(AppModule module, Provider<AppConfigHolder> appConfigHolderProvider, Provider<LocalizedStrings> localizedStringsProvider) {
        return new RegisterInteractorFactory(module, appConfigHolderProvider, localizedStringsProvider);
    }

    /**
     * Callable without a factory instance when the caller already has both dependencies; the
     * module's result passes a null check that throws NullPointerException.
     */
    public static RegisterPresenter provideRegisterInteractor(AppModule module, AppConfigHolder appConfigHolder, LocalizedStrings localizedStrings) {
        RegisterPresenter registerPresenter = module.provideRegisterInteractor(appConfigHolder, localizedStrings);
        Preconditions.checkNotNull(registerPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return registerPresenter;
    }
}
