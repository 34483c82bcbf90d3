package com.selrelix.didm_auth.push_auth.alert.listener;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;

/**
 * Fired when an alert arrives, before the user has opened it.
 */
public interface PushAlertReceivedListener {
    /**
     * Called when a new alert notification is received.
     *
     * @param transactionInfo TransactionInfo object containing information about the alert.
     */
    void onPushAlertReceived(TransactionInfo transactionInfo);
}
