/*
 * Shows account dialogs and messages for enrollment through its EnrollmentActivity view. view and
 * interactor are assigned after construction, and each method here throws an
 * uninitialized-property error if view is unset when it reads it. editAccountName either opens
 * AccountsActivity or shows a name dialog capped by the configured length limit. showServerError
 * chooses between a server message and a no-internet message. showDomainWarning alerts only for a
 * domain that is not whitelisted.
 */
package app.enrollment;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.datastore.preferences.protobuf.t;

import app.accounts.AccountCallbacks;
import app.config.ApiClient;
import app.dialog.DialogParams;
import app.enterurl.AccountDialogClickListener;
import app.enterurl.AccountDialogDismissListener;
import app.enterurl.DialogDismissClickListener;
import app.enterurl.ServerResponseCode;

import app.flow.AlertDialogBuilder;

import app.messages.MessagePresenter;
import app.network.Connectivity;
import app.register.RegisterInteractor;

import com.selrelix.authenticator.accounts.view.AccountsActivity;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.privelio.authenticator.R;

import reflection.bridge.Intrinsics;

public final class AccountPresenter implements AccountCallbacks {

    public final ApiClient appConfigManager;
    public final t strings;
    public EnrollmentActivity view;
    public RegisterInteractor interactor;

    static {
        new StaticHelpers(0);
    }

    public AccountPresenter(ApiClient appConfigManager, t strings) {
        Intrinsics.checkParameterNotNull(appConfigManager, "appConfigManager");
        this.appConfigManager = appConfigManager;
        this.strings = strings;
    }

    @Override
    public final void editAccountName(Account account) {
        Intrinsics.checkParameterNotNull(account, "account");
        // The limit chooses the path: null gives the dialog with no length filter, 0 opens
        // AccountsActivity instead, and 20 gives the dialog with input capped at 20 characters.
        Integer nameLimit = this.appConfigManager.appConfig.getSettings().getConfig().getAccountNameLimit();

        if (nameLimit != null && nameLimit == 0) {
            Context context = this.view;
            if (context != null) {
                context.startActivity(new Intent(context, AccountsActivity.class));
            } else {
                Intrinsics.throwUninitializedProperty("view");
                // throw null runs only if the call above returns, and it lets the compiler see
                // that this branch ends.
                throw null;
            }
        } else {
            EnrollmentActivity currentView = this.view;
            if (currentView == null) {
                Intrinsics.throwUninitializedProperty("view");
                throw null;
            }

            AlertDialogBuilder builder = new AlertDialogBuilder((Context) currentView);
            DialogParams params = (DialogParams) builder.params;
            t translator = currentView.translator;
            // A missing translator leaves the title, message and button text null rather than
            // failing.
            params.title = translator != null ? translator.x("title_set_account_name_i18n") : null;
            translator = currentView.translator;
            params.message = translator != null ? translator.x("message_set_account_name_i18n") : null;
            params.view = null;
            // The dialog content is this layout; it must contain accountNameText for the limit
            // step below to find a field.
            params.layoutResId = R.layout.floating_text_input_dialog;
            translator = currentView.translator;
            builder.setPositiveButton(translator != null ? translator.x("continue_txt_i18n") : null,
                    new AccountDialogClickListener(currentView, account, 1));
            params.dismissListener = new AccountDialogDismissListener(currentView, account, 1);

            // The field is looked up in the dialog returned by show(); if it is absent, no filter
            // is set.
            TextView nameField = (AppCompatEditText) builder.show().findViewById(R.id.accountNameText);
            if (nameField != null) {
                AccountPresenter presenter = currentView.presenter;
                if (presenter != null) {
                    // The limit is read again through the view's presenter; if that presenter or
                    // the limit is null, input length stays unbounded.
                    Integer limit = presenter.appConfigManager.appConfig.getSettings().getConfig().getAccountNameLimit();
                    if (limit != null) {
                        nameField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit.intValue())});
                    }
                }
            }
        }
    }

    @Override
    public final void showServerError(ServerResponseCode serverResponseEnum) {
        Intrinsics.checkParameterNotNull(serverResponseEnum, "serverResponseEnum");
        // Connectivity picks the message: the server code's own when online, the fixed no-internet
        // text otherwise.
        if (Connectivity.isAvailable()) {
            EnrollmentActivity currentView = this.view;
            if (currentView != null) {
                // The response code supplies both the translator and the key for its message.
                String message = serverResponseEnum.translator.x(serverResponseEnum.messageKey);
                Intrinsics.checkParameterNotNull(message, "message");
                MessagePresenter messagePresenter = currentView.messagePresenter;
                if (messagePresenter != null) {
                    // Without a message presenter the error is dropped silently.
                    messagePresenter.show(message);
                }
            } else {
                Intrinsics.throwUninitializedProperty("view");
                throw null;
            }
        } else {
            EnrollmentActivity currentView = this.view;
            if (currentView != null) {
                String message = this.strings.x("message_no_internet_connection_i18n");
                Intrinsics.checkParameterNotNull(message, "message");
                MessagePresenter messagePresenter = currentView.messagePresenter;
                if (messagePresenter != null) {
                    messagePresenter.show(message);
                }
            } else {
                Intrinsics.throwUninitializedProperty("view");
                throw null;
            }
        }
    }

    /**
     * view must be set even for a whitelisted domain, because the null check comes before the
     * whitelist test.
     */
    public final void showDomainWarning(boolean isDomainWhitelisted) {
        EnrollmentActivity currentView = this.view;
        if (currentView != null) {
            if (!isDomainWhitelisted) {
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) currentView);
                DialogParams params = (DialogParams) builder.params;

                t translator = currentView.translator;
                // Unlike editAccountName, a missing translator here fails the not-null check
                // instead of giving null text.
                Intrinsics.checkNotNull(translator);
                params.message = translator.x("message_unsafe_domain_error_i18n");
                translator = currentView.translator;
                Intrinsics.checkNotNull(translator);
                builder.setPositiveButton(translator.x("ok_txt_i18n"), new DialogDismissClickListener(1));
                params.dismissListener = null;
                builder.show();
            }
        } else {
            Intrinsics.throwUninitializedProperty("view");
            throw null;
        }
    }
}
