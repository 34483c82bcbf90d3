package app.di.binding;

import dagger.internal.Factory;
import i.b.a.Preconditions;

import localization.LocalizedStrings;

import net.teldalix.authenticator.qrauthentication.QrAuthenticationPresenter;

public final class QrAuthenticationPresenterFactory implements Factory<QrAuthenticationPresenter> {
    /**
     * Calls the module directly and fails on a null result, so callers never hold a null
     * presenter.
     */
    public static QrAuthenticationPresenter provideQrAuthenticationPresenter(AppModule module, LocalizedStrings localizedStrings) {
        QrAuthenticationPresenter qrAuthenticationPresenter = module.provideQrAuthenticationPresenter(localizedStrings);
        Preconditions.checkNotNull(qrAuthenticationPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return qrAuthenticationPresenter;
    }
}
