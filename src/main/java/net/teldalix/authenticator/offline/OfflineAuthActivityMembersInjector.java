/*
 * Dagger members injector that fills an OfflineAuthActivity's translator, model and presenter
 * fields from three providers. injectMembers takes one value from each provider on every call and
 * assigns them in the order translator, model, presenter, using the static inject methods, which
 * can also set one field on its own. The target fields are package-private, so these assignments
 * only compile from this package.
 */
package net.teldalix.authenticator.offline;

import dagger.MembersInjector;

import javax.inject.Provider;

import localization.LocalizedStrings;

public final class OfflineAuthActivityMembersInjector implements MembersInjector<OfflineAuthActivity> {

    private final Provider<LocalizedStrings> translatorProvider;
    private final Provider<OfflineAuthModel> modelProvider;
    private final Provider<OfflineAuthPresenter> presenterProvider;

    public OfflineAuthActivityMembersInjector(Provider<LocalizedStrings> translatorProvider,
            Provider<OfflineAuthModel> modelProvider,
            Provider<OfflineAuthPresenter> presenterProvider) {
        this.translatorProvider = translatorProvider;
        this.modelProvider = modelProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OfflineAuthActivity> create(Provider<LocalizedStrings> translatorProvider,
            Provider<OfflineAuthModel> modelProvider,
            Provider<OfflineAuthPresenter> presenterProvider) {
        return new OfflineAuthActivityMembersInjector(translatorProvider, modelProvider, presenterProvider);
    }

    @Override
    public void injectMembers(OfflineAuthActivity instance) {
        // Each provider is asked again on every injection, so whether two activities share an
        // instance depends on how the provider is scoped.
        injectTranslator(instance, translatorProvider.get());
        injectModel(instance, modelProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectTranslator(OfflineAuthActivity offlineAuthActivity, LocalizedStrings translator) {
        offlineAuthActivity.translator = translator;
    }


    public static void injectModel(OfflineAuthActivity offlineAuthActivity, OfflineAuthModel model) {
        offlineAuthActivity.model = model;
    }


    public static void injectPresenter(OfflineAuthActivity offlineAuthActivity, OfflineAuthPresenter presenter) {
        offlineAuthActivity.presenter = presenter;
    }
}
