package app.di.binding;

import config.AppConfigHolder;

import dagger.internal.Factory;
import i.b.a.Preconditions;

import localization.LocalizedStrings;

import net.teldalix.authenticator.register.RegisterPresenter;

public final class RegisterInteractorFactory implements Factory<RegisterPresenter> {
    /**
     * Delegates to AppModule.provideRegisterInteractor, which builds a RegisterPresenter; a null
     * result is rejected.
     */
    public static RegisterPresenter provideRegisterInteractor(AppModule module, AppConfigHolder appConfigHolder, LocalizedStrings localizedStrings) {
        RegisterPresenter registerPresenter = module.provideRegisterInteractor(appConfigHolder, localizedStrings);
        Preconditions.checkNotNull(registerPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return registerPresenter;
    }
}
