package com.selrelix.didm_auth.push_auth;

import com.selrelix.didm_auth.common.handler.QuickActionTransactionResultHandler;
import com.selrelix.didm_auth.common.handler.TransactionResultHandler;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.push_auth.alert.PushAlertViewProperties;
import com.selrelix.didm_auth.push_auth.alert.listener.PushAlertOpenListener;
import com.selrelix.didm_auth.push_auth.alert.listener.PushAlertReceivedListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionActionListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionOpenListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionReceivedListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionServerResponseListener;
import com.selrelix.didm_auth.push_auth.transaction.views.PushTransactionViewProperties;

import java.util.Map;

/**
 * Entry point for push transactions and push alerts. Each receive, open and action listener is set
 * through its own setter. Confirm and decline each come in a form with a TransactionResultHandler
 * and a single-argument form. The single-argument forms, the three enable switches and the server
 * response listener setter are marked for removal. New callers should use the handler forms and
 * the listener setters.
 */
public interface PushAuthenticationAPI {

    /**
     * Defines the implementation of handling push notification received device events
     *
     * @param pushTransactionReceivedListener implementation is passed as param
     */
    void setPushTransactionReceivedListener(PushTransactionReceivedListener pushTransactionReceivedListener);

    /**
     * Receives TransactionInfo information and performs actions related to approving
     * and sending response to request.
     *
     * @param transactionInfo containing details such as code, subject, message, etc.
     * @param transactionResultHandler handler for transaction results
     */
    void confirmPushTransactionAction(TransactionInfo transactionInfo, TransactionResultHandler transactionResultHandler);

    /**
     * Receives TransactionInfo information and performs actions related to denying, and sending
     * response to request.
     *
     * @param transactionInfo containing information such as code, subject, message,etc
     * @param transactionResultHandler handler for transaction results
     */
    void declinePushTransactionAction(TransactionInfo transactionInfo,TransactionResultHandler transactionResultHandler);

    /**
     * Defines PushTransactionViewProperties object to manage view properties for transaction
     *
     * @param pushTransactionViewProperties view properties used to change the display of the Transaction UI
     */
    void setPushTransactionViewProperties(PushTransactionViewProperties pushTransactionViewProperties);

    /**
     * Defines listener implementation to PushTransactionOpenListener
     *
     * @param pushTransactionOpenListener implementation is passed as parameter
     */
    void setPushTransactionOpenListener(PushTransactionOpenListener pushTransactionOpenListener);

    /**
     * Defines listener implementation to PushAlertOpenListener
     *
     * @param pushAlertOpenListener implementation is passed as parameter
     */
    void setPushAlertOpenListener(PushAlertOpenListener pushAlertOpenListener);

    /**
     * Methods to store additional data information
     *
     * @param additionalInfo additional information entries
     */
    void setPushAuthenticationResponseAdditionalInfo(Map<String, String> additionalInfo);

    /**
     * Methods to store quick action handler
     *
     * @param quickActionTransactionResultHandler handler for quick action transaction results
     */
    void setPushTransactionQuickActionResultHandler(
            QuickActionTransactionResultHandler quickActionTransactionResultHandler);

    /**
     * Defines listener implementation to PushTransactionActionListener
     *
     * @param pushTransactionActionListener - implementation is passed as parameter
     */
    void setPushTransactionActionListener(PushTransactionActionListener pushTransactionActionListener);

    /**
     * Allow processing server responses in push transactions
     *
     * @param enable defines to add the enable server response listener
     * @deprecated since 9.0.0
     */
    @Deprecated(since = "9.0.0", forRemoval = true)
    void enablePushTransactionServerResponseAlerts(final boolean enable);

    /**
     * Allow showing the default dialog in push transactions
     *
     * @param enable defines enable default push transaction dialog
     * @deprecated since 9.0.0
     */
    @Deprecated(since = "9.0.0", forRemoval = true)
    void enablePushTransactionDefaultDialog(final boolean enable);

    /**
     * Allow showing the default dialog in push alerts
     *
     * @param alertTimeout enables the default push alert dialog
     * @deprecated since 9.0.0
     */
    @Deprecated(since = "9.0.0", forRemoval = true)
    void enablePushAlertDefaultDialog(final boolean alertTimeout);

    /**
     * Defines PushAlertViewProperties object to manage view properties for transaction
     *
     * @param pushAlertViewProperties defines PushAlertViewProperties object to manage view properties for transaction
     */
    void setPushAlertViewProperties(PushAlertViewProperties pushAlertViewProperties);

    /**
     * Defines implementation for PushAlertReceivedListener
     *
     * @param pushAlertReceivedListener defines implementation for PushAlertReceivedListener
     */
    void setPushAlertReceivedListener(PushAlertReceivedListener pushAlertReceivedListener);

    /**
     * Receives TransactionInfo information and performs actions related to approving.
     *
     * @param transactionInfo containing information such as code, subject, message,etc
     */
    void approvePushAlertAction(TransactionInfo transactionInfo);

    /**
     * Receives TransactionInfo information and performs actions related to approving
     * and sending response to request.
     *
     * @param transactionInfo containing details such as code, subject, message, etc.
     * @deprecated since 9.2.0
     */
    @Deprecated(since = "9.2.0", forRemoval = true)
    void confirmPushTransactionAction(TransactionInfo transactionInfo);

    /**
     * Receives TransactionInfo information and performs actions related to denying, and sending
     * response to request.
     *
     * @param transactionInfo containing information such as code, subject, message,etc
     * @deprecated since 9.2.0
     */
    @Deprecated(since = "9.2.0", forRemoval = true)
    void declinePushTransactionAction(TransactionInfo transactionInfo);

    /**
     * Defines implementation for PushTransactionServerResponseListener
     *
     * @param pushTransactionServerResponseListener - implementation is passed as parameter
     * @deprecated since 9.2.0
     */
    @Deprecated(since = "9.2.0", forRemoval = true)
    void setPushTransactionServerResponseListener(PushTransactionServerResponseListener pushTransactionServerResponseListener);

}
