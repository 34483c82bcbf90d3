/*
 * Sends the user's decision on a push transaction through the SDK and relays the server's answer
 * to the presenter. The constructor registers one response listener. confirm and decline record
 * which action is pending before sending, so the listener can route a success code to onConfirmed
 * or onDeclined. Confirming a PUSH_ALERT reports success at once, without waiting for the
 * listener.
 */
package net.teldalix.authenticator.transactiondetail;

import android.content.Context;

import net.teldalix.authenticator.transactiondetail.messages.ServerResponseCode;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.transaction.TransactionInfo;

class TransactionInteractorImpl implements TransactionInteractor {

    private final Context context;

    private TransactionDetailPresenter presenter;

    public TransactionInteractorImpl(Context context) {
        this.context = context;

        DetectID.sdk(context).PUSH_API.setPushTransactionServerResponseListener(serverResponseCode -> {
            ServerResponseCode responseCode;
            try {
                // The code arrives as a string. A non-numeric string, or a number that fromCode
                // rejects with AssertionError, falls back to SERVER_RESPONSE_CODE_99, whose
                // message is then shown.
                responseCode = ServerResponseCode.fromCode(Integer.parseInt(serverResponseCode));
            } catch (NumberFormatException | AssertionError e) {
                responseCode = ServerResponseCode.SERVER_RESPONSE_CODE_99;
            }
            // Only SERVER_RESPONSE_CODE_1020 counts as success. If no action is pending, that
            // success triggers no callback.
            if (responseCode == ServerResponseCode.SERVER_RESPONSE_CODE_1020) {
                if (pendingAction == TransactionAction.CONFIRM) {
                    presenter.onConfirmed();
                } else if (pendingAction == TransactionAction.DECLINE) {
                    presenter.onDeclined();
                }
            } else {
                String message = context.getResources().getString(responseCode.getMessageResId());
                presenter.onError(message);
            }
        });
    }

    @Override
    public void setPresenter(TransactionDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Set by confirm and decline before the SDK call and read by the listener; it stays null until
     * the first action.
     */
    private TransactionAction pendingAction = null;

    public enum TransactionAction {
        CONFIRM,
        DECLINE
    }

    @Override
    public void confirm(TransactionInfo transaction) {
        pendingAction = TransactionAction.CONFIRM;
        executeAction(transaction);
    }

    private void executeAction(TransactionInfo transaction) {
        if (TransactionInfo.TransactionType.PUSH_ALERT == transaction.type) {
            DetectID.sdk(context).PUSH_API.approvePushAlertAction(transaction);
            presenter.onConfirmed();
        } else if (TransactionInfo.TransactionType.PUSH_AUTHENTICATION == transaction.type) {
            DetectID.sdk(context).PUSH_API.confirmPushTransactionAction(transaction);
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public void decline(TransactionInfo transaction) {
        pendingAction = TransactionAction.DECLINE;
        DetectID.sdk(context).PUSH_API.declinePushTransactionAction(transaction);
    }
}
