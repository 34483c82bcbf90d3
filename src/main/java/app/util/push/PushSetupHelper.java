/*
 * Configures the DetectID push SDK: initialize runs didInit, styles the alert and transaction
 * views, points their open listeners at one shared screen opener, and turns off the SDK's default
 * dialogs and server response alerts. Each opened alert or transaction is serialized to JSON and
 * shown in TransactionDetailActivity. setupInbox registers inbox endpoints built from the
 * account's server URL, and configureTransactionView is also called on its own when the PIN is
 * validated.
 */
package app.util.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privelio.authenticator.R;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import net.teldalix.authenticator.application.AuthenticatorApplication;
import net.teldalix.authenticator.transactiondetail.TransactionDetailActivity;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.push_auth.PushAuthenticationAPI;
import net.teldalix.did.push_auth.alert.PushAlertViewProperties;
import net.teldalix.did.push_auth.alert.listener.PushAlertOpenListener;
import net.teldalix.did.push_auth.transaction.listener.PushTransactionOpenListener;
import net.teldalix.did.push_auth.transaction.views.PushTransactionViewProperties;

@Deprecated
public class PushSetupHelper {

    private DetectID detectId;

    public PushSetupHelper(DetectID detectId) {
        this.detectId = detectId;
    }

    private String stripDetectPath(String url) {
        // Keeps everything before the first "/detect"; a URL without it makes indexOf return -1,
        // and substring then throws StringIndexOutOfBoundsException.
        return url.substring(0, url.indexOf("/detect"));
    }

    private void openTransactionDetail(TransactionInfo transaction, Context context) {
        final Bundle bundle = new Bundle();
        // Gson serializes the transaction into a string extra keyed by TransactionInfo's simple
        // class name.
        bundle.putString(TransactionInfo.class.getSimpleName(), new Gson().toJson(transaction));
        final Intent intent = new Intent(context, TransactionDetailActivity.class);
        // Starting an activity from a non-activity context requires NEW_TASK, and callers pass
        // whatever context they were given.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AuthenticatorApplication.getInstance().activityTracker.hasOnlyExcludedActivities()) {
            // When no app screen but the push screens has been opened, the task is replaced, with
            // no animation and no recents entry.
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void disableRegistrationAlerts() {
        detectId.enableRegistrationServerResponseAlerts(false);
    }

    private void setupPushAlerts(final Context context) {
        final PushAuthenticationAPI pushAPI = detectId.PUSH_API;
        // Alerts are wired only when the SDK exposes a push API; otherwise this step does nothing.
        if (pushAPI != null) {
            pushAPI.enablePushAlertDefaultDialog(false);
            detectId.PUSH_API.setPushAlertOpenListener(new PushAlertOpenListener() {
                @Override
                public void onPushAlertOpen(TransactionInfo transaction) {
                    openTransactionDetail(transaction, context);
                }
            });
        }
    }

    private void setupPushTransactions(final Context context) {
        // Reached only from setupPushTransactionAlerts, after its PUSH_API check.
        detectId.PUSH_API.enablePushTransactionDefaultDialog(false);
        detectId.PUSH_API.setPushTransactionOpenListener(new PushTransactionOpenListener() {
            @Override
            public void onPushTransactionOpen(TransactionInfo transaction) {
                openTransactionDetail(transaction, context);
            }
        });
    }

    private void setupAlertViewProperties(Context context) {
        final PushAuthenticationAPI pushAPI = detectId.PUSH_API;
        if (pushAPI != null) {
            PushAlertViewProperties props = new PushAlertViewProperties(context);

            // Uses the same confirm text and notification icon as configureTransactionView, so
            // alerts and transactions look alike.
            props.APPROVE = context.getString(R.string.confirm_txt_i18n);
            props.NOTIFICATION_ICON_RESOURCE = R.drawable.ic_notification;

            detectId.PUSH_API.setPushAlertViewProperties(props);
        }
    }

    private void setupAlertViews(Context context) {
        setupAlertViewProperties(context);
        setupPushAlerts(context);
    }

    private void setupPushTransactionAlerts(final Context context) {
        final PushAuthenticationAPI pushAPI = detectId.PUSH_API;
        if (pushAPI != null) {
            pushAPI.enablePushTransactionServerResponseAlerts(false);

            configureTransactionView(context);
            setupPushTransactions(context);
        }
    }

    public String buildUrl(String accountURL, String format) {
        // Example: an account URL "base/detect/x" with format "%s%s/public/..." gives
        // "base/detect/public/..."; the detect segment is put back, so any path after it is
        // dropped.
        return String.format(format, stripDetectPath(accountURL), "/detect");
    }

    public DetectID getDetectId() {
        return detectId;
    }

    public void configureTransactionView(Context context) {
        // Fetches a properties instance from detectId, sets the confirm and decline texts from
        // resources, disables notification quick actions and applies it through PUSH_API, which
        // must be non-null here.
        PushTransactionViewProperties pushTransactionViewProperties =
                detectId.getPushTransactionViewPropertiesInstance();

        pushTransactionViewProperties.setConfirm(context.getString(R.string.confirm_txt_i18n));
        pushTransactionViewProperties.setDecline(context.getString(R.string.decline_txt));
        pushTransactionViewProperties.setEnableNotificationQuickActions(Boolean.FALSE);
        pushTransactionViewProperties.setNotificationIconResource(R.drawable.ic_notification);
        detectId.PUSH_API.setPushTransactionViewProperties(pushTransactionViewProperties);
    }

    public void setupInbox(Context context, Account account) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(account);
        String accountURL = detectId.getAccountURL(account);
        // All inputs are checked first, so a null context, account or account URL fails with
        // NullPointerException before the inbox is touched.
        Preconditions.checkNotNull(accountURL);
        detectId.INBOX_API.setupTransactionInbox(
                buildUrl(accountURL, "%s%s/public/rest/mobileServices/transactions/alert/"),
                buildUrl(accountURL, "%s%s/public/rest/mobileServices/transactions/auth/"),
                null
        );
    }

    public void initialize(Context context) {
        // didInit runs before the other steps, which all work through detectId and its PUSH_API.
        detectId.didInit();
        setupAlertViews(context);
        setupPushTransactionAlerts(context);
        disableRegistrationAlerts();
    }
}
