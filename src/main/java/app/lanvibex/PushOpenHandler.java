/*
 * Handles alert-open and transaction-open callbacks the same way, launching the transaction detail
 * for the received info through the application.
 */
package app.lanvibex;

import app.holder.TaggedValueHolder;

import com.selrelix.authenticator.application.AuthenticatorApplication;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.push_auth.alert.listener.PushAlertOpenListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionOpenListener;

public final class PushOpenHandler implements PushAlertOpenListener, PushTransactionOpenListener {

    public final TaggedValueHolder owner;
    public final AuthenticatorApplication app;

    public PushOpenHandler(TaggedValueHolder owner, AuthenticatorApplication app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public void onPushAlertOpen(TransactionInfo transactionInfo) {
        // getClass() throws NullPointerException when owner is null; the launch itself is a static
        // call that does not use owner.
        owner.getClass();
        TaggedValueHolder.launchTransactionDetail(transactionInfo, app);
    }

    @Override
    public void onPushTransactionOpen(TransactionInfo transactionInfo) {
        owner.getClass();
        TaggedValueHolder.launchTransactionDetail(transactionInfo, app);
    }
}
