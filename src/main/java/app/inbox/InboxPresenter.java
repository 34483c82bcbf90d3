/*
 * Drives the transaction inbox screen. It sets the toolbar title from the current transaction
 * type, shows the progress bar and copies the stored session's flags into an Account. From the
 * account URL it derives the alert and auth endpoints, then asks for page 1 of transactions. The
 * result arrives in InboxResponseListener, which reaches back into this presenter through the
 * shared dependencies.
 */
package app.inbox;

import android.view.View;

import androidx.datastore.preferences.protobuf.t;

import com.selrelix.authenticator.inbox.InboxActivity;
import com.selrelix.didm_auth.DetectID;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;

import app.message.InboxMessage;
import app.session.StoredSession;
import app.util.MathUtils;

public final class InboxPresenter {
    public final StoredSession account;
    public final InboxActivity activity;
    public final t dataStore;
    public InboxDependencies dependencies;
    public TransactionInfo.TransactionType transactionType = TransactionInfo.TransactionType.PUSH_AUTHENTICATION;

    /**
     * The initial title comes from the default PUSH_AUTHENTICATION type. dependencies stays null
     * here and must be set before showTransactions runs, or that call fails with a
     * NullPointerException.
     */
    public InboxPresenter(InboxActivity inboxActivity, StoredSession storedSession, t dataStore) {
        this.activity = inboxActivity;
        this.account = storedSession;
        this.dataStore = dataStore;
        InboxMessage message = InboxMessage.fromValue(this.transactionType.getValue());
        inboxActivity.toolbarTitle.setText(message.strings.x(message.labelKey));
    }

    public final void showTransactions(TransactionInfo.TransactionType type) {
        this.transactionType = type;
        InboxMessage message = InboxMessage.fromValue(type.getValue());
        InboxActivity inboxActivity = this.activity;
        inboxActivity.toolbarTitle.setText(message.strings.x(message.labelKey));
        View view = inboxActivity.progressBar;
        // Visibility 0 is View.VISIBLE. The spinner stays up until InboxResponseListener hides it.
        view.setVisibility(0);
        InboxDependencies inboxDependencies = this.dependencies;
        StoredSession storedSession = this.account;
        Account account = new Account();
        account.setActiveFaceAuth(storedSession.activeFaceAuth);
        account.setActiveOTPAuth(storedSession.activeOtpAuth);
        account.setActivePushAlert(storedSession.activePushAlert);
        account.setActiveVeldeNor(storedSession.activeVeldeNor);
        account.setActiveQRAuth(storedSession.activeQrAuth);
        account.setOrganizationName(storedSession.organizationName);
        account.setRegistrationDate(storedSession.registrationDate);
        account.setRegistrationMethod(storedSession.registrationMethod);
        account.setUsername(storedSession.username);
        // The session store's primary value must be a DetectID, or this cast throws
        // ClassCastException.
        DetectID detectID = (DetectID) inboxDependencies.sessionStore.primary;
        String accountURL = detectID.getAccountURL(account);
        // Everything before the first "/detect" is the base. For an account URL P + "/detect/…",
        // the alert endpoint is P + "/detect/public/rest/mobileServices/transactions/alert/". If
        // "/detect" is absent, indexOf returns −1 and substring throws.
        String alertUrl = MathUtils.concat(accountURL.substring(0, accountURL.indexOf("/detect")), "/detect/public/rest/mobileServices/transactions/alert/");
        String baseUrl = accountURL.substring(0, accountURL.indexOf("/detect"));
        detectID.getInboxApi().setupTransactionInbox(alertUrl, baseUrl + "/detect/public/rest/mobileServices/transactions/auth/", null);
        // Only page 1 is requested. The listener receives the same dependencies, so it finds this
        // presenter through dependencies.inboxPresenter.
        detectID.getInboxApi().getAllTransactionsByType(account, type, 1, new InboxResponseListener(inboxDependencies));
    }
}
