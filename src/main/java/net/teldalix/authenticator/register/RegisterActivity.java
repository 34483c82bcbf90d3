/*
 * Screen for adding an account by scanning a QR code or entering a code. In onCreate it links
 * itself, the injected presenter and the repository to each other. It then forwards button clicks
 * to the presenter and carries out the presenter's requests: navigating, asking for camera
 * permission, showing errors or asking for an account name. Injection must finish before the links
 * are set, and the links must be set before setupViews installs click listeners that call into the
 * presenter.
 */
package net.teldalix.authenticator.register;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.privelio.authenticator.R;

import com.google.common.base.Strings;

import localization.LocalizedStrings;

import dagger.android.AndroidInjection;

import net.teldalix.authenticator.accounts.view.AccountsActivity;
import net.teldalix.authenticator.application.base.CameraPermissionActivity;
import net.teldalix.authenticator.entercode.EnterCodeActivity;
import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.authenticator.utils.views.DialogTextReader;
import net.teldalix.did.common.account.Account;

public class RegisterActivity extends CameraPermissionActivity implements RegisterView {

    LocalizedStrings localizer;
    RegisterPresenter presenter;
    RegisterRepository repository;

    private TextView descriptionView;

    private TextView scanQrTitleView;
    private TextView enterCodeTitleView;
    private ImageButton scanQrButton;
    private ImageButton enterCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dependency injection
        AndroidInjection.inject(this);
        // The presenter and repository hold references to each other, so all three links must
        // exist before any click or SDK callback reaches them.
        presenter.setView(this);
        presenter.setRepository(repository);
        repository.setPresenter(presenter);

        setContentView(R.layout.activity_register);

        setupViews();
        onViewReady();
    }

    /**
     * Empty hook, called once at the end of onCreate after every view has been set up.
     */
    public void onViewReady() {

    }

    private void setupViews() {
        setupDescription();
        setupEnterCodeButton();
        setupScanQrButton();
        setupHomeButton();
    }

    private void setupDescription() {
        descriptionView = findViewById(R.id.registerDescriptionTextView);
        // Each localized text is looked up by a key that matches the name of its bundled string
        // resource, and the resource is used when the key has no localized value.
        descriptionView.setText(localizer.getStringOrDefault("description_register_new_account_i18n", R.string.description_register_new_account_i18n));
    }

    private void setupHomeButton() {
        ActivityUiHelper.applySystemBarStyle(this);
        ActivityUiHelper.showUpButton(this);

        // The up button stays visible only when the launching intent named AccountsActivity as the
        // previous screen. A missing extra reads as empty, so the button is hidden.
        if(!readPreviousActivityParam().equals(AccountsActivity.class.getSimpleName())) {
            View homeButtonView = findViewById(R.id.upHomeButton);
            homeButtonView.setVisibility(View.GONE);
        }
    }

    private void setupScanQrButton() {
        scanQrTitleView = findViewById(R.id.buttonScanQrTitleTextView);
        scanQrTitleView.setText(localizer.getStringOrDefault("button_Scan_QR_i18n", R.string.button_Scan_QR_i18n));

        scanQrButton = findViewById(R.id.scanQrButton);
        scanQrButton.setOnClickListener(v -> presenter.onScanQrClicked());
    }

    private void setupEnterCodeButton() {
        enterCodeTitleView = findViewById(R.id.buttonEnterCodeTitleTextView);
        enterCodeTitleView.setText(localizer.getStringOrDefault("button_Enrollment_Code_i18n", R.string.button_Enrollment_Code_i18n));

        enterCodeButton = findViewById(R.id.enterCodeButton);
        enterCodeButton.setOnClickListener(v -> presenter.onEnterCodeClicked());
    }

    private String readPreviousActivityParam() {
        String previousActivityClass = getIntent().getStringExtra("PREVIOUS_ACTIVITY_PARAM");
        // Turning null into an empty string keeps the equals check in setupHomeButton from
        // throwing when the extra is absent.
        return Strings.nullToEmpty(previousActivityClass);
    }

    @Override
    public void openEnterCode() {
        Intent enterCodeIntent = new Intent(this, EnterCodeActivity.class);
        startActivity(enterCodeIntent);
    }

    @Override
    public void showError(String errorMessage) {
        displayMessage(errorMessage);
    }

    @Override
    public void requestCameraAccess() {
        // QR registration starts only after camera permission is granted. A refusal shows a
        // localized explanation and starts nothing.
        requestCameraPermission(granted -> {
            if(granted) {
                presenter.startQrRegistrationRequest();
            } else {
                displayMessage(localizer.getStringOrDefault("message_permission_camera_i18n", R.string.message_permission_camera_i18n));
            }
        });
    }

    @Override
    public void showAccountNameDialog(Account account) {
        AlertDialog.Builder accountNameDialogBuilder = new AlertDialog.Builder(RegisterActivity.this);
        accountNameDialogBuilder.setMessage(localizer.getStringOrDefault("message_set_account_name_i18n", R.string.message_set_account_name_i18n));
        accountNameDialogBuilder.setView(R.layout.floating_text_input_dialog);

        accountNameDialogBuilder.setPositiveButton(localizer.getStringOrDefault("continue_txt_i18n",R.string.continue_txt_i18n), null);
        // The button closes the dialog, and every dismissal goes through submitAccountName once, so
        // closing the dialog without the button still hands a name, possibly empty, to the presenter.
        accountNameDialogBuilder.setOnDismissListener(dialog -> submitAccountName(dialog, account));
        accountNameDialogBuilder.show();
    }

    @Override
    public void openAccounts() {
        Intent accountsIntent = new Intent(this, AccountsActivity.class);
        startActivity(accountsIntent);
    }

    private void submitAccountName(DialogInterface dialog, Account account) {
        // Trimming makes a name of only spaces arrive as empty, which the presenter treats as no
        // name. For example, "  Work " is submitted as "Work".
        String accountUsername = DialogTextReader.getFieldText((Dialog) dialog, R.id.accountNameText).trim();
        presenter.onAccountNameSubmitted(account, accountUsername);
    }
}
