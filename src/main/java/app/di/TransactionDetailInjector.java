/*
 * Declares members injection for TransactionDetailActivity, with a nested abstract Builder bound
 * to the same activity type.
 */
package app.di;

import dagger.android.AndroidInjector;

import net.teldalix.authenticator.transactiondetail.TransactionDetailActivity;

public interface TransactionDetailInjector extends AndroidInjector<TransactionDetailActivity> {

    abstract class Builder extends AndroidInjector.Builder<TransactionDetailActivity> {
    }

}
