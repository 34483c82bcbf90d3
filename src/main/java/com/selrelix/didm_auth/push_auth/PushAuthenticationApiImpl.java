/*
 * Implements the push authentication API by writing view settings and dialog flags under fixed
 * string keys in the shared preference store, handing listeners either to the push service or to
 * the listener holder inside the transaction handler, and checking a TransactionInfo's type before
 * acting on it. Push alerts are approved through the service, while push authentication
 * transactions are confirmed or declined through the handler with a fingerprint flag read from
 * preferences on every call. Bad input is only logged in the overloads without a result handler;
 * the overloads that take one report a BadTransactionInfo failure instead. The store and handler
 * are cast to concrete types at each use, so the injected objects must really be of those types or
 * a ClassCastException follows.
 */
package com.selrelix.didm_auth.push_auth;

import android.util.Log;

import com.selrelix.didm_auth.common.exceptions.BadTransactionInfo;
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

import f3.PreferenceStore;

import java.util.Map;

import le.ErrorCode;

import pb.PushTransactionListeners;

import tb.PushTransactionHandler;
import tb.PushTransactionHandlerBase;

import tc.PreferencesStore;
import tc.ViewPropertiesPreferencesStore;

import x.TransactionResponse;

/**
 * Holds no state of its own beyond the three injected collaborators; every setting it receives
 * lives in the preference store or in the handler's listener holder, so it can be recreated
 * without losing configuration.
 */
public class PushAuthenticationApiImpl implements PushAuthenticationAPI {

    /**
     * Log tag for the debug messages written when input is null or has the wrong transaction type.
     */
    private static final String TAG = "PUSH_AUTH_API";
    /**
     * Every setter casts this to PreferencesStore, and setPushTransactionViewProperties also casts
     * it to ViewPropertiesPreferencesStore when action button properties are given, so the
     * injected object must satisfy both casts.
     */
    protected final PreferenceStore preferences;
    private final PushAuthenticationService service;
    /**
     * Declared as the base type, but every use casts it to PushTransactionHandler.
     */
    private final PushTransactionHandlerBase transactionHandler;

    public PushAuthenticationApiImpl(PushAuthenticationService service, PreferenceStore preferences,
                                     PushTransactionHandlerBase transactionHandler) {
        this.service = service;
        this.preferences = preferences;
        this.transactionHandler = transactionHandler;
    }

    /**
     * Reads the flag straight from the underlying SharedPreferences on each call, so a change
     * takes effect on the next confirm or decline; if the key was never written the result is
     * false.
     */
    private boolean isFingerprintValidationEnabled() {
        return ((PreferencesStore) this.preferences).sharedPreferences.getBoolean("push_fingerp_validate_enable", false);
    }

    // ------------------------------------------------------------------------------------------------
    // push alerts
    // ------------------------------------------------------------------------------------------------

    @Override
    public void setPushAlertViewProperties(PushAlertViewProperties pushViewProperties) {

        // A null argument only logs, leaving any previously stored alert settings in place.
        if (pushViewProperties != null) {
            // A null icon removes the stored key rather than keeping an older icon; note that
            // putInt takes the value first and the key second.
            if (pushViewProperties.getNotificationIconResource() != null) {
                ((PreferencesStore) preferences).putInt(pushViewProperties.getNotificationIconResource(), "icon_push_alert_notification");
            } else {
                ((PreferencesStore) preferences).remove("icon_push_alert_notification");
            }
            ((PreferencesStore) preferences).putString("push_alert_approve_button_text", pushViewProperties.getApprove());
        } else {
            // Nothing is written or cleared on this path.
            Log.d(TAG, "PushViewAlertProperties null");
        }
    }

    /**
     * Forwarded to the service, which keeps the listener; this class does not hold it.
     */
    @Override
    public void setPushAlertOpenListener(PushAlertOpenListener pushOpenAlertListener) {
        this.service.setPushAlertOpenListener(pushOpenAlertListener);
    }

    /**
     * Same pass-through as the open listener.
     */
    @Override
    public void setPushAlertReceivedListener(PushAlertReceivedListener pushAlertReceivedListener) {
        this.service.setPushAlertReceivedListener(pushAlertReceivedListener);
    }

    /**
     * Only stores the flag under "showPushAlertDialog"; it is not read anywhere in this class.
     */
    @Override
    public void enablePushAlertDefaultDialog(final boolean enabled) {
        ((PreferencesStore) preferences).putBoolean("showPushAlertDialog", enabled);
    }

    /**
     * Only PUSH_ALERT transactions are accepted; the transaction's fields are saved under their
     * own keys before the service is asked to approve it.
     */
    @Override
    public void approvePushAlertAction(TransactionInfo pushAlertTransactionInfo) {

        // A null argument is logged and nothing is stored or sent.
        if (pushAlertTransactionInfo != null) {
            // getAccount() is dereferenced twice below, so an alert whose account is null throws a
            // NullPointerException after the subject, message, id and URL have already been
            // written.
            if (pushAlertTransactionInfo.getType() == TransactionInfo.TransactionType.PUSH_ALERT) {
                ((PreferencesStore) preferences).putString("push_subject", pushAlertTransactionInfo.getSubject());
                ((PreferencesStore) preferences).putString("transaction_message", pushAlertTransactionInfo.getMessage());
                ((PreferencesStore) preferences).putString("transactionAlert_id", pushAlertTransactionInfo.getTransactionID());
                ((PreferencesStore) preferences).putString("targetURL", pushAlertTransactionInfo.getUrlToResponse());
                ((PreferencesStore) preferences).putString("push_transaction_client_name", pushAlertTransactionInfo.getAccount().getOrganizationName());
                ((PreferencesStore) preferences).putLong(pushAlertTransactionInfo.getAccount().getRegistrationDate(), "push_transaction_client_registration_date");
                // The response is always APPROVED on this path; push alerts have no decline
                // counterpart in this class.
                this.service.approveTransaction(pushAlertTransactionInfo.getTransactionID(), TransactionResponse.APPROVED, pushAlertTransactionInfo.getUrlToResponse());
            } else {
                // A wrong type skips every write and the service call.
                Log.d(TAG, "Invalid TransactionType");
            }
        } else {
            Log.d(TAG, "DIDtransactionInfo is null");
        }
    }

    // ------------------------------------------------------------------------------------------------
    // push Transactions

    @Override
    public void setPushTransactionViewProperties(PushTransactionViewProperties viewTransactionProperties) {
        // Null properties only log, so settings stored by an earlier call stay as they were.
        if (viewTransactionProperties != null) {
            // For each optional field, null removes its key so a value from an earlier call does
            // not linger; the nine server response texts further down are written without a null
            // check.
            if (viewTransactionProperties.getNotificationIconResource() != null) {
                ((PreferencesStore) preferences).putInt(viewTransactionProperties.getNotificationIconResource(), "icon_push_notification");
            } else {
                ((PreferencesStore) preferences).remove("icon_push_notification");
            }

            ((PreferencesStore) preferences).putString("confirm_text", viewTransactionProperties.getConfirm());
            ((PreferencesStore) preferences).putString("decline_text", viewTransactionProperties.getDecline());

            // Unlike the decline icon below, a confirm icon of 0 is stored as given.
            if (viewTransactionProperties.getConfirmIconResource() != null) {
                ((PreferencesStore) preferences).putInt(viewTransactionProperties.getConfirmIconResource(), "push_notification_confirm_icon");
            } else {
                ((PreferencesStore) preferences).remove("push_notification_confirm_icon");
            }

            // A decline icon that is null or 0 removes the key, for example 0 leads to
            // remove("push_notification_decline_icon").
            if (viewTransactionProperties.getDeclineIconResource() != null && viewTransactionProperties.getDeclineIconResource() != 0) {
                ((PreferencesStore) preferences).putInt(viewTransactionProperties.getDeclineIconResource(), "push_notification_decline_icon");
            } else {
                ((PreferencesStore) preferences).remove("push_notification_decline_icon");
            }

            // The getter returns a Boolean object, so null is distinct from false and removes the
            // key instead of storing false.
            if (viewTransactionProperties.getEnableNotificationQuickActions() != null) {
                ((PreferencesStore) preferences).putBoolean("enable_push_compat_button_action", viewTransactionProperties.getEnableNotificationQuickActions());
            } else {
                ((PreferencesStore) preferences).remove("enable_push_compat_button_action");
            }

            // This branch casts the store to ViewPropertiesPreferencesStore, which fails if the
            // injected store is only a PreferencesStore; the null branch needs only
            // PreferencesStore.
            if (viewTransactionProperties.getActionButtonsViewProperties() != null) {
                ((ViewPropertiesPreferencesStore) preferences).putActionButtonsViewProperties(viewTransactionProperties.getActionButtonsViewProperties(), "push_alignment");
            } else {
                ((PreferencesStore) preferences).remove("push_alignment");
            }

            ((PreferencesStore) preferences).putString("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_96", viewTransactionProperties.getServerResponseCode96());
            ((PreferencesStore) preferences).putString("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_98", viewTransactionProperties.getServerResponseCode98());
            ((PreferencesStore) preferences).putString("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_99", viewTransactionProperties.getServerResponseCode99());
            ((PreferencesStore) preferences).putString("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1001", viewTransactionProperties.getServerResponseCode1001());
            ((PreferencesStore) preferences).putString("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1002", viewTransactionProperties.getServerResponseCode1002());
            ((PreferencesStore) preferences).putString("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1012", viewTransactionProperties.getServerResponseCode1012());
            ((PreferencesStore) preferences).putString("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1020", viewTransactionProperties.getServerResponseCode1020());
            ((PreferencesStore) preferences).putString("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1021", viewTransactionProperties.getServerResponseCode1021());
            ((PreferencesStore) preferences).putString("PUSH_TRANSACTION_SERVER_RESPONSE_CODE_1022", viewTransactionProperties.getServerResponseCode1022());
        } else {
            // Nothing is written or cleared when the properties object is null.
            Log.d(TAG, "PushViewTransactionProperties null");
        }
    }

    /**
     * Stored under "showPushTransactionDialog" and not read in this class.
     */
    @Override
    public void enablePushTransactionDefaultDialog(final boolean enabled) {
        ((PreferencesStore) preferences).putBoolean("showPushTransactionDialog", enabled);
    }

    /**
     * Stored under "showTransactionResponseAlerts" and not read in this class.
     */
    @Override
    public void enablePushTransactionServerResponseAlerts(final boolean enabled) {
        ((PreferencesStore) preferences).putBoolean("showTransactionResponseAlerts", enabled);
    }

    /**
     * The three transaction listener setters below forward to the service, whereas the
     * quick-action and server-response handlers at the end go to the handler's listener holder.
     */
    @Override
    public void setPushTransactionOpenListener(PushTransactionOpenListener pushOpenListener) {
        this.service.setPushTransactionOpenListener(pushOpenListener);
    }

    @Override
    public void setPushTransactionReceivedListener(PushTransactionReceivedListener pushTransactionReceivedListener) {
        this.service.setPushTransactionReceivedListener(pushTransactionReceivedListener);
    }

    @Override
    public void setPushTransactionActionListener(PushTransactionActionListener pushTransactionActionListener) {
        this.service.setPushTransactionActionListener(pushTransactionActionListener);
    }

    /**
     * Handler-less overload: invalid input is only logged and no failure reaches the caller.
     */
    @Override
    public void confirmPushTransactionAction(TransactionInfo pushTransactionInfo) {

        // The type must be PUSH_AUTHENTICATION; PUSH_ALERT info belongs to approvePushAlertAction.
        if (pushTransactionInfo != null) {
            if (pushTransactionInfo.getType() == TransactionInfo.TransactionType.PUSH_AUTHENTICATION) {
                // Re-read on every call, so toggling the preference affects the next confirm
                // without rebuilding this object.
                boolean validateFingerprint = isFingerprintValidationEnabled();

                ((PushTransactionHandler) transactionHandler).confirm(pushTransactionInfo, validateFingerprint, 2);
            } else {
                // A wrong type is logged and the handler is never called.
                Log.d(TAG, "Invalid TransactionType");
            }
        } else {
            // A null argument is logged and the handler is never called.
            Log.d(TAG, "DIDtransactionInfo is null");
        }
    }

    /**
     * The result handler is attached to both the handler and its listener holder before the input
     * is checked, and it stays attached after this call returns, including for later handler-less
     * calls.
     */
    @Override
    public void confirmPushTransactionAction(TransactionInfo pushTransactionInfo, TransactionResultHandler resultHandler) {
        // Cast before any check, so a handler of another type throws even when the input is valid.
        PushTransactionHandler handler = (PushTransactionHandler) transactionHandler;
        // Both fields are assigned because the handler and the listener holder each keep their own
        // reference.
        handler.resultHandler = resultHandler;
        ((PushTransactionListeners) handler.transactionListeners).resultHandler = resultHandler;

        // Invalid input is reported through onFailure instead of being logged, so resultHandler
        // must be non-null here or a NullPointerException results.
        if (pushTransactionInfo == null) {
            // A null info yields BAD_TRANSACTION_INFO.
            resultHandler.onFailure(new BadTransactionInfo(ErrorCode.BAD_TRANSACTION_INFO));
        } else if (pushTransactionInfo.getType() != TransactionInfo.TransactionType.PUSH_AUTHENTICATION) {
            // Any type other than PUSH_AUTHENTICATION yields BAD_TRANSACTION_INFO_TYPE.
            resultHandler.onFailure(new BadTransactionInfo(ErrorCode.BAD_TRANSACTION_INFO_TYPE));
        } else {
            // On valid input the flow matches the handler-less overload, and the outcome reaches
            // the caller through the result handler attached above.
            boolean validateFingerprint = isFingerprintValidationEnabled();

            ((PushTransactionHandler) transactionHandler).confirm(pushTransactionInfo, validateFingerprint, 2);
        }
    }

    /**
     * Same checks as the handler-less confirm, but ends in decline.
     */
    @Override
    public void declinePushTransactionAction(TransactionInfo pushTransactionInfo) {
        // A null argument is only logged.
        if (pushTransactionInfo != null) {
            // Only PUSH_AUTHENTICATION transactions can be declined here.
            if (pushTransactionInfo.getType() == TransactionInfo.TransactionType.PUSH_AUTHENTICATION) {
                // Decline reads the same fingerprint flag as confirm.
                boolean validateFingerprint = isFingerprintValidationEnabled();

                ((PushTransactionHandler) transactionHandler).decline(pushTransactionInfo, validateFingerprint, 2);
            } else {
                // A wrong type is logged and nothing is sent.
                Log.d(TAG, "Invalid TransactionType");
            }
        } else {
            // A null argument is logged and nothing is sent.
            Log.d(TAG, "DIDtransactionInfo is null");
        }
    }

    /**
     * Mirrors the confirm overload with a result handler: the handler is attached first, invalid
     * input fails through it, and valid input is declined.
     */
    @Override
    public void declinePushTransactionAction(TransactionInfo pushTransactionInfo, TransactionResultHandler resultHandler) {
        // Cast before validation, as in the confirm overload.
        PushTransactionHandler handler = (PushTransactionHandler) transactionHandler;
        // Replaces any handler left by an earlier confirm or decline call.
        handler.resultHandler = resultHandler;
        ((PushTransactionListeners) handler.transactionListeners).resultHandler = resultHandler;

        // resultHandler must be non-null for this branch to report the failure.
        if (pushTransactionInfo == null) {
            // A null info yields BAD_TRANSACTION_INFO.
            resultHandler.onFailure(new BadTransactionInfo(ErrorCode.BAD_TRANSACTION_INFO));
        } else if (pushTransactionInfo.getType() != TransactionInfo.TransactionType.PUSH_AUTHENTICATION) {
            // A non-PUSH_AUTHENTICATION type yields BAD_TRANSACTION_INFO_TYPE.
            resultHandler.onFailure(new BadTransactionInfo(ErrorCode.BAD_TRANSACTION_INFO_TYPE));
        } else {
            // Fingerprint flag read fresh, as in the other paths.
            boolean validateFingerprint = isFingerprintValidationEnabled();

            ((PushTransactionHandler) transactionHandler).decline(pushTransactionInfo, validateFingerprint, 2);
        }
    }

    /**
     * The raw Map is passed to the service as given, with no check on its keys or values.
     */
    @Override
    public void setPushAuthenticationResponseAdditionalInfo(Map entryMap) {
        this.service.setPushAuthenticationResponseAdditionalInfo(entryMap);
    }

    /**
     * Requires the handler to be a PushTransactionHandler whose listener holder is a
     * PushTransactionListeners; the holder is shared, so this replaces any earlier quick-action
     * handler.
     */
    @Override
    public void setPushTransactionQuickActionResultHandler(QuickActionTransactionResultHandler quickActionResultHandler) {
        ((PushTransactionListeners) ((PushTransactionHandler) transactionHandler).transactionListeners).quickActionResultHandler = quickActionResultHandler;
    }

    /**
     * Stored in the same shared listener holder as the result and quick-action handlers, replacing
     * any earlier listener.
     */
    @Override
    public void setPushTransactionServerResponseListener(PushTransactionServerResponseListener serverResponseListener) {
        ((PushTransactionListeners) ((PushTransactionHandler) transactionHandler).transactionListeners).serverResponseListener = serverResponseListener;
    }
}
