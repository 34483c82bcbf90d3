/*
 * Presenter contract: view events such as load and button clicks, plus interactor results of
 * confirmed, declined or error.
 */
package net.teldalix.authenticator.transactiondetail;

public interface TransactionDetailPresenter {

    void onLoaded();

    void onConfirmClicked();

    void onDeclineClicked();

    void onDeclined();

    void onConfirmed();

    void onError(String errorMessage);
}
