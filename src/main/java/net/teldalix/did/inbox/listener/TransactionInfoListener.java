package net.teldalix.did.inbox.listener;

import java.util.List;

import net.teldalix.did.common.transaction.TransactionInfo;

/**
 * <h1>TransactionInfoListener</h1>
 * Receives the result of an inbox request.
 */
public interface TransactionInfoListener {


    /**
     * Emitted to notify the successful result of the inbox processing.
     * <br>
     *
     * @param data   <code>List of TransactionInfo</code> contain the information of transactions in Service
     * @param pages  <int> the total pages of data in Service
     * @param record <int> the total record of data in Service
     */
    void onResponseSuccessful(List<TransactionInfo> data, int pages, int record);

    /**
     * Emitted to notify the failed result of the inbox processing.
     * <br>
     *
     * @param error <code>String</code> error code
     */
    void onResponseFail(String error);
}
