/*
 * Exposes push-authentication settings and actions. The approve, confirm and decline methods first
 * copy a transaction's fields into the persistence store under fixed string keys and then pass its
 * ID and response URL to the controller. The dialog flags and the view-property setters only write
 * to persistence, so they take effect when other code later reads those keys. The custom-view and
 * listener setters forward straight to the controller. A null argument or a transaction of the
 * wrong type is logged at debug level and otherwise ignored.
 */
package net.teldalix.did.push_auth;

import android.util.Log;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import java.util.Map;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.push_auth.alert.PushAlertCallback;
import net.teldalix.did.push_auth.alert.PushAlertViewProperties;
import net.teldalix.did.push_auth.alert.listener.PushAlertOpenListener;
import net.teldalix.did.push_auth.alert.listener.PushAlertReceivedListener;
import net.teldalix.did.push_auth.alert.status.PushAlertStatus;
import net.teldalix.did.push_auth.transaction.PushTransactionView;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionActionListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionOpenListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionReceivedListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionServerResponseListener;
import net.teldalix.did.push_auth.transaction.views.PushTransactionViewProperties;

public class PushAuthenticationApiImpl implements PushAuthenticationAPI {

    /**
     * Receives every action, custom view and listener passed in here, and is also handed back out
     * by getVeldeNorController.
     */
    private final VeldeNorController controller;
    /**
     * Key-value store that this class writes transaction fields, display flags and view texts
     * into; it does not read any of them back.
     */
    private final Persistence persistence;

    public PushAuthenticationApiImpl(VeldeNorController controller, Persistence persistence) {
        this.controller = controller;
        this.persistence = persistence;
    }

    /**
     * Acts only on PUSH_ALERT transactions. A PUSH_AUTHENTICATION transaction gets only the
     * "Invalid TransactionType" log, and nothing is stored or sent.
     */
    @Override
    public void approvePushAlertAction(TransactionInfo didTransactionInfo) {
        String log = null;
        if (didTransactionInfo != null) {
            if (didTransactionInfo.type == TransactionInfo.TransactionType.PUSH_ALERT) {
                // Save variables on persistence layer
                persistence.put(PushConstants.SUBJECT_KEY, didTransactionInfo.subject);
                persistence.put("transaction_message", didTransactionInfo.message);
                // The alert ID goes under "transactionAlert_id", while the transaction methods use
                // "transaction_id". An alert approval and a push transaction therefore keep
                // separate stored IDs. The other five keys are shared, so the last call wins.
                persistence.put("transactionAlert_id", didTransactionInfo.transactionID);
                persistence.put("targetURL", didTransactionInfo.urlToResponse);
                persistence.put("push_transaction_client_name", didTransactionInfo.account.organizationName);
                persistence.put("push_transaction_client_registration_date", didTransactionInfo.account.registrationDate);
                // All persistence writes come before this call, so anything reading these keys
                // during the confirmation sees the current transaction. The status is always
                // APPROVED, and no decline path exists for alerts here.
                controller.confirmPushAlert(didTransactionInfo.transactionID, PushAlertStatus.APPROVED, didTransactionInfo.urlToResponse);
            } else {
                log = "Invalid TransactionType";
            }
        } else {
            log = "DIDtransactionInfo is null";
        }
        // The log message is set only on a rejection path, so a successful call logs nothing.
        if (log != null) {
            Log.d("PUSH_AUTH_API", log);
        }
    }

    /**
     * Accepts only PUSH_AUTHENTICATION transactions and writes the same six keys as
     * declinePushTransactionAction. A later decline or confirm overwrites the stored values.
     */
    @Override
    public void confirmPushTransactionAction(TransactionInfo didTransactionInfo) {
        String log = null;
        if (didTransactionInfo != null) {
            if (didTransactionInfo.type == TransactionInfo.TransactionType.PUSH_AUTHENTICATION) {
                // Save variables on persistence layer
                persistence.put(PushConstants.SUBJECT_KEY, didTransactionInfo.subject);
                persistence.put("transaction_message", didTransactionInfo.message);
                persistence.put("transaction_id", didTransactionInfo.transactionID);
                persistence.put("targetURL", didTransactionInfo.urlToResponse);
                persistence.put("push_transaction_client_name", didTransactionInfo.account.organizationName);
                persistence.put("push_transaction_client_registration_date", didTransactionInfo.account.registrationDate);
                // Confirm and decline differ only in which controller method receives the ID and
                // URL; both pass true as the third argument.
                controller.confirmPushTransactionAction(didTransactionInfo.transactionID, didTransactionInfo.urlToResponse, true);
            } else {
                log = "Invalid TransactionType";
            }
        } else {
            log = "DIDtransactionInfo is null";
        }
        if (log != null) {
            Log.d("PUSH_AUTH_API", log);
        }
    }

    /**
     * Mirrors confirmPushTransactionAction step for step, ending in the controller's decline
     * method instead.
     */
    @Override
    public void declinePushTransactionAction(TransactionInfo didTransactionInfo) {
        String log = null;
        if (didTransactionInfo != null) {
            if (didTransactionInfo.type == TransactionInfo.TransactionType.PUSH_AUTHENTICATION) {
                // Save variables on persistence layer
                persistence.put(PushConstants.SUBJECT_KEY, didTransactionInfo.subject);
                persistence.put("transaction_message", didTransactionInfo.message);
                persistence.put("transaction_id", didTransactionInfo.transactionID);
                persistence.put("targetURL", didTransactionInfo.urlToResponse);
                persistence.put("push_transaction_client_name", didTransactionInfo.account.organizationName);
                persistence.put("push_transaction_client_registration_date", didTransactionInfo.account.registrationDate);
                controller.declinePushTransactionAction(didTransactionInfo.transactionID, didTransactionInfo.urlToResponse, true);
            } else {
                log = "Invalid TransactionType";
            }
        } else {
            log = "DIDtransactionInfo is null";
        }
        if (log != null) {
            Log.d("PUSH_AUTH_API", log);
        }
    }

    /**
     * Stores the flag only; nothing is shown or hidden until code reading "showPushAlertDialog"
     * runs.
     */
    @Override
    public void enablePushAlertDefaultDialog(boolean showDialog) {
        persistence.put("showPushAlertDialog", showDialog);
    }

    @Override
    public void enablePushTransactionDefaultDialog(boolean showDialog) {
        persistence.put("showPushTransactionDialog", showDialog);
    }

    /**
     * Stored under "showTransactionResponseAlerts". The request service receives this setting as a
     * separate argument when it sends a transaction.
     */
    @Override
    public void enablePushTransactionServerResponseAlerts(boolean showAlert) {
        persistence.put("showTransactionResponseAlerts", showAlert);
    }

    @Override
    public VeldeNorController getVeldeNorController() {
        return controller;
    }

    /**
     * Forwards with no null check, so a null argument is passed through unchanged to the
     * controller.
     */
    @Override
    public void setCustomPushAlertView(PushAlertCallback customPushAlertView) {
        controller.setCustomPushAlertView(customPushAlertView);
    }

    @Override
    public void setCustomPushTransactionView(PushTransactionView customPushTransactionView) {
        controller.setCustomPushTransactionView(customPushTransactionView);
    }

    @Override
    public void setPushAlertOpenListener(PushAlertOpenListener pushAlertOpenListener) {
        controller.setPushAlertOpenListener(pushAlertOpenListener);
    }

    @Override
    public void setPushAlertReceivedListener(PushAlertReceivedListener pushAlertReceivedListener) {
        // The controller method is named setReceive…, unlike the open-listener setter just above.
        controller.setReceivePushAlertListener(pushAlertReceivedListener);
    }

    /**
     * A null icon removes the key rather than storing a value, so an earlier icon does not linger.
     * APPROVE is stored as given.
     */
    @Override
    public void setPushAlertViewProperties(PushAlertViewProperties pushAlertViewProperties) {
        String log = null;
        if (pushAlertViewProperties != null) {
            Integer notificationIcon = pushAlertViewProperties.NOTIFICATION_ICON_RESOURCE;
            if (notificationIcon != null) {
                persistence.put("icon_push_alert_notification", notificationIcon.intValue());
            } else {
                persistence.remove("icon_push_alert_notification");
            }
            persistence.put("push_alert_approve_button_text", pushAlertViewProperties.APPROVE);
        } else {
            log = "PushViewAlertProperties null";
        }
        if (log != null) {
            Log.d("PUSH_AUTH_API", log);
        }
    }

    @Override
    public void setPushAuthenticationResponseAdditionalInfo(Map<String, String> additionalInfo) {
        // Not stored here. The request service reads additional info only from the encrypted
        // "ADDITIONAL_INFO_QR" entry, so any link between the two lives in the controller.
        controller.setPushAuthenticationResponseAdditionalInfo(additionalInfo);
    }

    @Override
    public void setPushTransactionActionListener(PushTransactionActionListener pushTransactionActionListener) {
        controller.setPushTransactionActionListener(pushTransactionActionListener);
    }

    @Override
    public void setPushTransactionOpenListener(PushTransactionOpenListener pushTransactionOpenListener) {
        controller.setPushTransactionOpenListener(pushTransactionOpenListener);
    }

    @Override
    public void setPushTransactionReceivedListener(PushTransactionReceivedListener pushTransactionReceivedListener) {
        controller.setReceivePushTransactionListener(pushTransactionReceivedListener);
    }

    @Override
    public void setPushTransactionServerResponseListener(PushTransactionServerResponseListener pushTransactionServerResponsedListener) {
        controller.setPushTransactionServerResponseListener(pushTransactionServerResponsedListener);
    }

    /**
     * Each call rewrites every key, so fields left unset in the properties replace earlier values.
     * Optional icons and the quick-action flag are removed when null.
     */
    @Override
    public void setPushTransactionViewProperties(PushTransactionViewProperties pushTransactionViewProperties) {
        String log = null;
        if (pushTransactionViewProperties != null) {
            if (pushTransactionViewProperties.getNotificationIconResource() != null) {
                persistence.put("icon_push_notification", pushTransactionViewProperties.getNotificationIconResource().intValue());
            } else {
                persistence.remove("icon_push_notification");
            }
            persistence.put("confirm_text", pushTransactionViewProperties.getConfirm());
            persistence.put("decline_text", pushTransactionViewProperties.getDecline());
            if (pushTransactionViewProperties.getConfirmIconResource() != null)
                persistence.put("push_notification_confirm_icon", pushTransactionViewProperties.getConfirmIconResource().intValue());
            else
                persistence.remove("push_notification_confirm_icon");
            // Unlike the other icons, the decline icon is tested on its int value: 0 removes the
            // key and any other value is stored.
            if (pushTransactionViewProperties.getDeclineIconResource().intValue() != 0)
                persistence.put("push_notification_decline_icon", pushTransactionViewProperties.getDeclineIconResource().intValue());
            else
                persistence.remove("push_notification_decline_icon");
            if (pushTransactionViewProperties.getEnableNotificationQuickActions() != null) {
                persistence.put("enable_push_compat_button_action", pushTransactionViewProperties.getEnableNotificationQuickActions().booleanValue());
            } else {
                persistence.remove("enable_push_compat_button_action");
            }
            // Nine response-code texts follow, one key per getter, each named by appending the
            // code number to "PUSH_TRANSACTION_SERVER_RESPONSE_CODE_".
            persistence.put("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_96", pushTransactionViewProperties.getServerResponseCode96());
            persistence.put("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_98", pushTransactionViewProperties.getServerResponseCode98());
            persistence.put("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_99", pushTransactionViewProperties.getServerResponseCode99());
            persistence.put("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1001", pushTransactionViewProperties.getServerResponseCode1001());
            persistence.put("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1002", pushTransactionViewProperties.getServerResponseCode1002());
            persistence.put("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1012", pushTransactionViewProperties.getServerResponseCode1012());
            persistence.put("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1020", pushTransactionViewProperties.getServerResponseCode1020());
            persistence.put("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1021", pushTransactionViewProperties.getServerResponseCode1021());
            persistence.put("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1022", pushTransactionViewProperties.getServerResponseCode1022());
        } else {
            log = "PushViewTransactionProperties null";
        }
        if (log != null) {
            Log.d("PUSH_AUTH_API", log);
        }
    }
}
