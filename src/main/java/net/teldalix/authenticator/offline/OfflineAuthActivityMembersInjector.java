package net.teldalix.authenticator.offline;

import f.b_2;

import localization.LocalizedStrings;

/**
 * Sets the three package-private fields that onCreate reads. All three must be set before onCreate
 * runs.
 */
public final class OfflineAuthActivityMembersInjector implements b_2<OfflineAuthActivity> {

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
