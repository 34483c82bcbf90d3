/*
 * Screen where the user types a registration code and then names the new account. onCreate injects
 * the presenter, interactor and translator, wires presenter and interactor to each other and to
 * this activity, then inflates the layout and binds the views. The register button stays disabled
 * while the field is empty, and a click sends the text to the presenter. The presenter answers
 * through the EnterCodeView methods to show errors, the server response and the naming dialog, and
 * finally to open the accounts screen.
 */
package net.teldalix.authenticator.entercode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.privelio.authenticator.R;

import dagger.android.AndroidInjection;

import localization.LocalizedStrings;

import net.teldalix.authenticator.accounts.view.AccountsActivity;
import net.teldalix.authenticator.application.base.ValidationBaseActivity;
import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.authenticator.utils.views.DialogTextReader;
import net.teldalix.authenticator.utils.views.ProgressBarUtils;
import net.teldalix.did.common.account.Account;

public class EnterCodeActivity extends ValidationBaseActivity implements EnterCodeView {

    /**
     * Filled by EnterCodeActivityInjector; its injectPresenter setter writes enterCodePresenter.
     */
    LocalizedStrings translator;
    RegistrationInteractor registrationInteractor;
    EnterCodePresenter enterCodePresenter;

    private EditText codeField;
    private Button registerButton;
    private ProgressBar progressBar;

    protected View.OnClickListener onRegisterClick = new View.OnClickListener() {

        public void onClick(View view) {
            // Ignores clicks while the button is disabled, for example before any text is typed.
            if (!view.isEnabled())
                return;

            enterCodePresenter.onCodeEntered(codeField.getText().toString());
        }
    };

    private TextWatcher codeWatcher = new TextWatcher() {

        public void afterTextChanged(Editable editable) {
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Enables the button exactly when the field holds at least one character; whitespace
            // alone still counts.
            boolean isEmpty = charSequence.length() <= 0;
            registerButton.setEnabled(!isEmpty);
        }
    };

    private void bindCodeField() {
        codeField = (EditText) findViewById(R.id.codeEditText);
        codeField.addTextChangedListener(codeWatcher);
    }

    private void bindProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ProgressBarUtils.applyIndeterminateStyle(progressBar, this);
    }

    private void bindRegisterButton() {
        registerButton = (Button) findViewById(R.id.registerDeviceButton);
        registerButton.setOnClickListener(onRegisterClick);
        // Starts disabled because the field is empty at first and the watcher only reacts to
        // changes.
        registerButton.setEnabled(false);
    }

    private void showTitle() {
        // The toolbar title is looked up by key with the bundled resource as fallback, then the
        // shared system bar style is applied.
        ActivityUiHelper.setToolbarTitle(this, translator.getStringOrDefault("title_Enter_Url_i18n", R.string.title_Enter_Url_i18n));
        ActivityUiHelper.applySystemBarStyle(this);
    }

    private void initViews() {
        // findViewById needs the content view, so this runs only after setContentView in onCreate.
        showTitle();
        bindCodeField();
        bindRegisterButton();
        bindProgressBar();
    }

    private void onAccountNameEntered(DialogInterface dialog, Account account) {
        String accountName = DialogTextReader.getFieldText((Dialog) dialog, R.id.accountNameText);
        // Surrounding whitespace is removed before the presenter sees the name, so a name of only
        // spaces becomes empty.
        accountName = accountName.trim();

        enterCodePresenter.onAccountNameEntered(account, accountName);
    }

    //region EnterCodeView implementation:

    @Override
    public void showError(String message) {
       displayMessage(message);
    }

    @Override
    public void showServerResponse(ServerResponseCode responseCode) {
        // Each response, success included, is displayed through the same message path as errors.
        displayMessage(responseCode.getLocalizedMessage());
        showProgress();
    }

    @Override
    public void showAccountNameDialog(final Account account) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(translator.getStringOrDefault("message_set_account_name_i18n", R.string.message_set_account_name_i18n));
        // The layout must contain a view with id accountNameText, because onAccountNameEntered
        // reads that field through DialogTextReader.
        builder.setView(R.layout.floating_text_input_dialog);
        builder.setPositiveButton(translator.getStringOrDefault("continue_txt_i18n", R.string.continue_txt_i18n), null);
        // The button closes the dialog; the dismissal hands the name on once.
        builder.setOnDismissListener((dialogInterface) -> onAccountNameEntered(dialogInterface, account));
        // Closing by back press or an outside tap also dismisses the dialog, so those paths submit
        // the field's current text too.
        builder.show();
    }

    @Override
    public void openAccountsScreen() {
        Intent intent = new Intent();
        // CLEAR_TASK with NEW_TASK removes this screen and the rest of the task, so the accounts
        // screen becomes the root and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(getApplicationContext(), AccountsActivity.class);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        ProgressBarUtils.hide(progressBar);
    }

    @Override
    public void hideProgress() {
        ProgressBarUtils.show(progressBar);
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills translator, registrationInteractor and enterCodePresenter, which the next three
        // lines use.
        AndroidInjection.inject(this);
        enterCodePresenter.setView(this);
        enterCodePresenter.setRegistrationInteractor(registrationInteractor);
        // setPresenter also sets the registration response listener built from this presenter, so
        // it must run after injection and before any code is submitted.
        registrationInteractor.setPresenter(enterCodePresenter);

        // The layout is inflated after wiring but before initViews, which looks up views in it.
        setContentView(R.layout.activity_enter_code);
        initViews();
    }

    @Override
    public void hideKeyboard() {
        // Nothing is hidden when no view has focus, and the input method service is null-checked
        // as well.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


}
