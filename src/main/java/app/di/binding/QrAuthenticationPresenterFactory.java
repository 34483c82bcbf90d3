/*
 * Supplies QrAuthenticationPresenter objects. On each get() it pulls LocalizedStrings from its
 * provider and passes them to AppModule.provideQrAuthenticationPresenter, which builds a new
 * QrAuthenticationPresenterImpl. The static method lets a caller that already holds
 * LocalizedStrings skip the provider.
 */
package app.di.binding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import localization.LocalizedStrings;

import net.teldalix.authenticator.qrauthentication.QrAuthenticationPresenter;

public final class QrAuthenticationPresenterFactory implements Factory<QrAuthenticationPresenter> {
    private final AppModule module;
    private final Provider<LocalizedStrings> localizedStringsProvider;

    public QrAuthenticationPresenterFactory(AppModule module, Provider<LocalizedStrings> localizedStringsProvider) {
        this.module = module;
        this.localizedStringsProvider = localizedStringsProvider;
    }

    @Override
    public QrAuthenticationPresenter get() {
        return provideQrAuthenticationPresenter(module, localizedStringsProvider.get());
    }

    public static QrAuthenticationPresenterFactory create(AppModule module, Provider<LocalizedStrings> localizedStringsProvider) {
        return new QrAuthenticationPresenterFactory(module, localizedStringsProvider);
    }

    public static QrAuthenticationPresenter provideQrAuthenticationPresenter(AppModule module, LocalizedStrings localizedStrings) {
        QrAuthenticationPresenter qrAuthenticationPresenter = module.provideQrAuthenticationPresenter(localizedStrings);
        // A null from the module throws NullPointerException here, so no caller receives a null
        // presenter.
        Preconditions.checkNotNull(qrAuthenticationPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return qrAuthenticationPresenter;
    }
}
