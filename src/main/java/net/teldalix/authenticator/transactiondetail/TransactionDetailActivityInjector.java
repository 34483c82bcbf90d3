package net.teldalix.authenticator.transactiondetail;

import f.b_2;

import localization.LocalizedStrings;

/**
 * Sets the translator, which bindButtons and createPresenter read during onCreate.
 */
public final class TransactionDetailActivityInjector implements b_2<TransactionDetailActivity> {

    public static void injectTranslator(TransactionDetailActivity instance, LocalizedStrings translator) {
        instance.translator = translator;
    }
}
