package com.selrelix.didm_auth.push_auth.alert.listener;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;

/**
 * Invoked by the notification handler before the alert is reported as SEEN.
 */
public interface PushAlertOpenListener {
    /**
     * Called when an alert push notification is opened.
     *
     * @param transactionInfo TransactionInfo object containing information about the alert.
     */
    void onPushAlertOpen(TransactionInfo transactionInfo);
}
