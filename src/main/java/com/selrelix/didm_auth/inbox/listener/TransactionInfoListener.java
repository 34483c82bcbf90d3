/*
 * Receives the outcome of an inbox query: either a list of transactions with its page number and
 * page size, or a failure message.
 */
package com.selrelix.didm_auth.inbox.listener;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;

import java.util.List;

public interface TransactionInfoListener {

    void onResponseSuccessful(List<TransactionInfo> registries, int pageNumber, int pageSize);

    void onResponseFail(String message);

}
