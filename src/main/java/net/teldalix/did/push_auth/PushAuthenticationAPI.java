package net.teldalix.did.push_auth;

import java.util.Map;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.push_auth.alert.PushAlertCallback;
import net.teldalix.did.push_auth.alert.PushAlertViewProperties;
import net.teldalix.did.push_auth.alert.listener.PushAlertOpenListener;
import net.teldalix.did.push_auth.alert.listener.PushAlertReceivedListener;
import net.teldalix.did.push_auth.transaction.PushTransactionView;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionActionListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionOpenListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionReceivedListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionServerResponseListener;
import net.teldalix.did.push_auth.transaction.views.PushTransactionViewProperties;

/**
 * Defines universal methods that can be used to perform operations in the push auth section of the DID SDK. These include supplying view classes, adding listeners, responding to transactions
 */
public interface PushAuthenticationAPI {


    /**
     * Set a custom notification view to override the default view for push alert notifications
     * @param pushAlertView Callback for the custom notification view that should replace the default view
     */
    void setCustomPushAlertView(PushAlertCallback pushAlertView);

    /**
     * Set a custom notification view to override the default view for push transaction notifications
     * @param pushTransactionView Callback for the custom notification view that should replace the default view
     */
    void setCustomPushTransactionView(PushTransactionView pushTransactionView);

    /**
     * Set a listener to receive callbacks on push transaction actions
     * @param transactionActionListener one of these listeners to receive callbacks on future events
     */
    void setPushTransactionActionListener(PushTransactionActionListener transactionActionListener);

    /**
     * Set a listener to receive information whenever a push transaction is about to be opened
     * @param openListener one of these listeners to receive callbacks on future events
     */
    void setPushTransactionOpenListener(PushTransactionOpenListener openListener);

    /**
     * Set a listener to receive information whenever a push alert is about to be opened
     * @param openListener one of these listeners to receive callbacks on future events
     */
    void setPushAlertOpenListener(PushAlertOpenListener openListener);

    /**
     * Set a listener to receive information whenever a push alert is received
     * @param alertReceivedListener one of these listeners to receive callbacks on future events
     */
    void setPushAlertReceivedListener(PushAlertReceivedListener alertReceivedListener);

    /**
     * Set a listener to receive information whenever a push transaction is received
     * @param transactionReceivedListener one of these listeners to receive callbacks on future events
     */
    void setPushTransactionReceivedListener(PushTransactionReceivedListener transactionReceivedListener);

    /**
     * Set a listener to receive the server's response code to a push transaction answer
     * @param serverResponseListener one of these listeners to receive callbacks on future events
     */
    void setPushTransactionServerResponseListener(PushTransactionServerResponseListener serverResponseListener);

    /**
     * Set additional information to send as JSON to the auth server when responding to a push authentication
     * @param additionalInfo information that overrides old additional info; it is stored encrypted
     */
    void setPushAuthenticationResponseAdditionalInfo(Map <String, String> additionalInfo);

    /**
     * Modify the modal view that is used with the default push transaction view, has no effect on custom views
     * @param properties one of the  {@link PushTransactionViewProperties} objects used to customize the push transaction view
     */
    void setPushTransactionViewProperties(PushTransactionViewProperties properties);

    /**
     * Modify the modal view that is used with the default push alert view, has no effect on custom views
     * @param properties one of the {@link PushAlertViewProperties}  objects used to customize the push alert view
     */
    void setPushAlertViewProperties(PushAlertViewProperties properties);

    /**
     * Enables the default push transaction view for push transactions. Use if custom view has been supplied and the default view is preferred.
     */
    void enablePushTransactionDefaultDialog(boolean enabled);

    /**
     * Enables the default push alert view for push alerts. Use if custom view has been supplied and the default view is preferred.
     */
    void enablePushAlertDefaultDialog(boolean enabled);

    /**
     * Switches alerts for the server's response to push transactions on or off.
     */
    void enablePushTransactionServerResponseAlerts(boolean enabled);

    /**
     * Authorize log in on the auth server for a specific operation.
     * @param transactionInfo object with information about the transaction that should be authorized
     */
    void confirmPushTransactionAction(TransactionInfo transactionInfo);

    /**
     * Approve a push alert and send data back to the auth server.
     * @param transactionInfo object with information about the alert that should be approved
     */
    void approvePushAlertAction(TransactionInfo transactionInfo);

    /**
     * Decline log in of receiving client on the auth server for a specific operation.
     * @param transactionInfo object with information about the transaction that should be declined
     */
    void declinePushTransactionAction(TransactionInfo transactionInfo);

    /**
     * Retrieve the object that encapsulates the business logic for push authentication in the SDK. Use with caution.
     */
    VeldeNorController getVeldeNorController();
}
