/*
 * Mediates between the transaction detail view and the interactor for one fixed transaction.
 * onLoaded renders the transaction and, if its status is actionable, picks the button layout by
 * category. Clicks check connectivity, show progress and hand the transaction to the interactor.
 * The interactor answers through onConfirmed, onDeclined or onError, which hide progress, show a
 * message and close the screen.
 */
package net.teldalix.authenticator.transactiondetail;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;
import app.util.NetworkUtils;

import net.teldalix.authenticator.inbox.InboxStatus;
import net.teldalix.authenticator.transactiondetail.messages.InboxCategory;
import net.teldalix.did.common.transaction.TransactionInfo;

class TransactionDetailPresenterImpl implements TransactionDetailPresenter {

    private final TransactionDetailView view;

    private final TransactionInteractor interactor;

    private final LocalizedStrings translator;

    private final TransactionInfo transaction;

    public TransactionDetailPresenterImpl(
        TransactionDetailView view,
        TransactionInteractor interactor,
        TransactionInfo transaction,
        LocalizedStrings translator) {
        this.view = view;
        this.interactor = interactor;
        // Registering here gives the interactor its presenter before any click can call confirm or
        // decline.
        this.interactor.setPresenter(this);

        this.transaction = transaction;

        this.translator = translator;
    }

    private void updateView(InboxCategory category) {
        // PUSH_ALERT gets a single continue button, PUSH_AUTHENTICATION gets confirm and cancel,
        // and any other category throws.
        if (category == InboxCategory.PUSH_ALERT) {
            view.showContinueOnly();
        } else if (category == InboxCategory.PUSH_AUTHENTICATION) {
            view.showConfirmAndCancel();
        } else {
            throw new AssertionError();
        }
    }

    private void updateForTransaction(TransactionInfo transaction) {
        InboxStatus status = InboxStatus.fromCode(transaction.status.getValue());
        // Transactions whose status is not actionable skip updateView, so the buttons keep the
        // visibility the layout gives them.
        if (status.isActionable()) {
            InboxCategory category = InboxCategory.fromType(transaction.type.getValue());
            updateView(category);
        }
    }

    @Override
    public void onLoaded() {
        view.showTransaction(transaction);
        updateForTransaction(transaction);
    }

    @Override
    public void onConfirmClicked() {
        // Without a network the interactor is never called and no progress is shown; only the
        // localized no-connection message appears.
        if (NetworkUtils.isNetworkAvailable()) {
            view.showProgress(true);
            interactor.confirm(transaction);
        } else {
            String message = translator.getStringOrDefault("message_no_internet_connection_i18n", R.string.message_no_internet_connection_i18n);
            view.showError(message);
        }
    }

    @Override
    public void onDeclineClicked() {
        if (NetworkUtils.isNetworkAvailable()) {
            view.showProgress(true);
            interactor.decline(transaction);
        } else {
            String message = translator.getStringOrDefault("message_no_internet_connection_i18n", R.string.message_no_internet_connection_i18n);
            view.showError(message);

        }
    }

    @Override
    public void onDeclined() {
        view.showProgress(false);
        view.closeScreen();
        String message = translator.getStringOrDefault("message_transaction_decline_success_i18n", R.string.message_transaction_decline_success_i18n);
        view.showError(message);
    }

    @Override
    public void onConfirmed() {
        // For PUSH_ALERT the interactor calls onConfirmed right after approving, so this path only
        // closes the screen. Other types also hide progress and show the success message.
        if (TransactionInfo.TransactionType.PUSH_ALERT != transaction.type) {
            view.showProgress(false);
            String message = translator.getStringOrDefault("message_transaction_success_i18n", R.string.message_transaction_success_i18n);
            view.showError(message);
        }
        view.closeScreen();
    }

    @Override
    public void onError(String errorMessage) {
        // Any server failure ends the flow: progress is hidden, the message is shown and the
        // screen closes.
        view.showProgress(false);
        view.showError(errorMessage);
        view.closeScreen();
    }
}
