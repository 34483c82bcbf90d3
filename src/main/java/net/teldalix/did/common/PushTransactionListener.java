/*
 * Turns a transaction reported by the push handler into stored fields and a type-specific action.
 * The common fields are first written to CommonAPIImpl's current persistence. Push authentications
 * and alerts then go to veldeNorController, while face enrollments and face authentications go
 * back into CommonAPIImpl. Any other type is logged and throws AssertionError.
 */
package net.teldalix.did.common;

import android.util.Log;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.push_auth.PushConstants;
import net.teldalix.did.push_auth.alert.status.PushAlertStatus;
import net.teldalix.did.push_auth.handler.TransactionCallback;

/**
 * Receives a parsed push transaction from VeldeNorHandler, stores its common fields, then
 * dispatches by type.
 */
class PushTransactionListener implements TransactionCallback {

    /**
     * The API whose package-private persistence, controllers and handlers are used; its
     * persistence field is read anew on each call.
     */
    final CommonAPIImpl commonApi;

    PushTransactionListener(CommonAPIImpl commonApi) {
        this.commonApi = commonApi;
    }

    @Override
    public void onTransaction(TransactionInfo transaction) {
        // These writes happen before the switch, so they are stored even for types that then
        // throw. transaction.account must be non-null, or reading organizationName throws.
        commonApi.persistence.put(PushConstants.SUBJECT_KEY, transaction.subject);
        commonApi.persistence.put("transaction_message", transaction.message);
        commonApi.persistence.put("transaction_id", transaction.transactionID);
        commonApi.persistence.put("targetURL", transaction.urlToResponse);
        commonApi.persistence.put("push_transaction_client_name", transaction.account.organizationName);
        commonApi.persistence.put("push_transaction_client_registration_date", transaction.account.registrationDate);

        switch (transaction.type) {
            case PUSH_AUTHENTICATION:
                commonApi.veldeNorController.onReceivePushTransactionNotification(transaction);
                commonApi.veldeNorController.sendPushTransactionNotification(transaction.transactionID, transaction);
                break;

            case PUSH_ALERT:
                // The alert is confirmed as ARRIVED at its response URL and flagged on the account
                // before the listener and notification calls run.
                commonApi.veldeNorController.confirmPushAlert(transaction.transactionID, PushAlertStatus.ARRIVED, transaction.urlToResponse);
                commonApi.account.setPushAlert(transaction.account, true);
                commonApi.veldeNorController.onReceivePushAlertNotification(transaction);
                commonApi.veldeNorController.sendPushAlertNotification(transaction.transactionID, transaction);
                break;

            case BIOMETRICS:
                switch (transaction.biometricTransactionType) {
                    case FACE_ENROLLMENT:
                        commonApi.handleRegistrationTransaction(transaction);
                        break;

                    case FACE_AUTENTICATION:
                        commonApi.handleAuthenticationTransaction(transaction);
                        break;

                    // Only FACE_ENROLLMENT and FACE_AUTENTICATION are handled. Any other biometric
                    // type logs and throws AssertionError.
                    default:
                        Log.e("DID_AUTH_SDK", "Transaction type not supported");
                        throw new AssertionError();
                }
                break;

            default:
                Log.e("DID_AUTH_SDK", "Transaction type not supported");
                throw new AssertionError();

        }
    }
}
