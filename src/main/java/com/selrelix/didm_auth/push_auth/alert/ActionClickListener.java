/*
 * Routes clicks from several screens through one listener. The constructor pairs a selector with a
 * target object, and onClick casts the target to the type that selector expects and runs that
 * screen's action. Selector 0 forwards to the push alert's approve handler, 2 submits an entered
 * code, and 3 and 4 close activities. Selector 5 routes to accounts, 6 clears an input field, 7
 * forwards to a button controller, and any other value toggles password visibility. The selector
 * and target must match, or the cast fails with a ClassCastException.
 */
package com.selrelix.didm_auth.push_auth.alert;

import a5.NetworkUtils;

import app.flow.AlertDialogBuilder;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.selrelix.authenticator.config.SessionObject;
import com.selrelix.authenticator.otp.OTPActivity;
import com.google.android.material.datepicker.u_2;

import app.enterurl.DialogDismissClickListener;
import app.enterurl.EnterCodeActivity2;
import app.enterurl.EnterCodePresenter;
import app.enterurl.TaskRunnable;

import reflection.bridge.j_2;

import h0.AlertParams;
import h0.SimpleActivity;

import m4.ScreenActivity;

import tc.BiometricKeyRemover;

import ve.EnterCodeInteractor;

import app.ui.auth.BaseAuthActivity;

import app.secure.SecureSessionStore;

import y3.CodeValidator;

import z7.ButtonController;
import z7.InputFieldController;
import z7.PasswordFieldController;

import java.util.concurrent.Executors;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; 0 to 7 have their own cases, and every other value, including
     * negatives, reaches the default branch.
     */
    public final int selector;
    /**
     * The object the chosen branch casts and acts on; its runtime type must be the one that branch
     * casts to.
     */
    public final Object target;

    public ActionClickListener(int n, Object object) {
        this.selector = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                PushAlertActivity.handleApproveClick((PushAlertActivity) this.target, view);
                return;
            case 1:
                ((u_2) this.target).K();
                throw null;
            case 2: {
                // The code is submitted only when the clicked view is enabled and a presenter is
                // attached; otherwise the click does nothing.
                EnterCodeActivity2 activity = (EnterCodeActivity2) this.target;
                if (view.isEnabled()) {
                    EnterCodePresenter presenter = activity.presenter;
                    if (presenter != null) {
                        EditText codeEditText = activity.codeEditText;
                        // When the field is missing, String.valueOf receives a null Object and
                        // yields the text "null", which is then validated like any other input.
                        String code = String.valueOf(codeEditText != null ? codeEditText.getText() : null);
                        // Without a network the code is not validated at all; the no-internet
                        // message is shown instead.
                        if (NetworkUtils.isNetworkAvailable()) {
                            EnterCodeActivity2 presenterView = presenter.view;
                            if (presenterView == null) {
                                j_2.g("view");
                                throw null;
                            }
                            View progressBar = presenterView.progressBar;
                            // The progress bar is shown before validation and hidden again only on
                            // the invalid path below; on the valid path it stays visible while the
                            // background task runs.
                            progressBar.setVisibility(View.VISIBLE);
                            EnterCodeInteractor interactor = presenter.interactor;
                            if (interactor == null) {
                                j_2.g("interactor");
                                throw null;
                            }
                            boolean valid = ((CodeValidator) interactor.validator).isValid(code);
                            if (valid) {
                                // The session is loaded or created fresh, given the domain user
                                // and saved before the background task starts, so the stored
                                // session already carries the domain user when that task begins.
                                SecureSessionStore sessionStore = (SecureSessionStore) interactor.sessionStore;
                                SessionObject sessionObject = (SessionObject) sessionStore.loadSession();
                                if (sessionObject == null) {
                                    sessionObject = new SessionObject();
                                }
                                // Domain user is the text before the second ':'; empty if there is none
                                String domainUser = "";
                                // Example: for "a:b:c" the first search finds index 1 (count 1)
                                // and the second finds 3 (count 2), giving "a:b". For "a:b" the
                                // second search returns -1, substring(0, -1) throws, and the catch
                                // leaves domainUser empty.
                                try {
                                    int index = -1;
                                    int count = 0;
                                    do {
                                        index = code.indexOf(":", index + 1);
                                    } while (index >= 0 && ++count < 2);
                                    domainUser = code.substring(0, index);
                                } catch (StringIndexOutOfBoundsException e) {
                                }
                                sessionObject.setDomainUser(domainUser);
                                // A failed save is only logged; the code is still submitted
                                // afterwards.
                                try {
                                    ((BiometricKeyRemover) sessionStore.storage).save(sessionObject, "SessionObject");
                                } catch (Exception e) {
                                    Log.e("a", "EncryptionException.", e);
                                }
                                // Each valid submission creates a new single-thread executor and
                                // hands the interactor and the code to a TaskRunnable there, so
                                // the work runs off the UI thread.
                                Executors.newSingleThreadExecutor().execute(new TaskRunnable(interactor, 0, code));
                            }
                            // The result view is taken from the interactor's presenter, not from
                            // the local presenter variable.
                            EnterCodeActivity2 resultView = ((EnterCodePresenter) interactor.presenter).view;
                            if (resultView == null) {
                                j_2.g("view");
                                throw null;
                            }
                            if (!valid) {
                                View resultProgressBar = resultView.progressBar;
                                resultProgressBar.setVisibility(View.INVISIBLE);
                                // An invalid code gets an alert with the unsafe-domain message and
                                // an OK button that dismisses it; the cancel listener is cleared
                                // before the alert is shown.
                                AlertDialogBuilder builder = new AlertDialogBuilder(resultView);
                                AlertParams params = (AlertParams) builder.params;
                                params.message = resultView.strings.x("message_unsafe_domain_error_i18n");
                                builder.addButton(resultView.strings.x("ok_txt_i18n"), new DialogDismissClickListener(0));
                                params.cancelListener = null;
                                builder.show();
                            }
                        } else {
                            BaseAuthActivity baseView = presenter.view;
                            if (baseView == null) {
                                j_2.g("view");
                                throw null;
                            }
                            String message = presenter.strings.x("message_no_internet_connection_i18n");
                            baseView.showMessage(message);
                        }
                    }
                }
                return;
            }
            case 3:
                ((ScreenActivity) this.target).finish();
                return;
            case 4:
                ((SimpleActivity) this.target).finish();
                return;
            case 5:
                ((OTPActivity) this.target).routeToAccounts();
                return;
            case 6: {
                // Clears the field's text in place and then refreshes the controller; a missing
                // field makes the click do nothing.
                InputFieldController inputFieldController = (InputFieldController) this.target;
                EditText inputField = inputFieldController.inputField;
                if (inputField != null) {
                    Editable text = inputField.getText();
                    if (text != null) {
                        text.clear();
                    }
                    inputFieldController.refresh();
                }
                return;
            }
            case 7:
                ((ButtonController) this.target).handleClick();
                return;
            default: {
                // Toggles between hidden and plain text: a PasswordTransformationMethod is
                // removed, and anything else, including no method, is replaced by the password
                // mask.
                PasswordFieldController passwordFieldController = (PasswordFieldController) this.target;
                EditText passwordField = passwordFieldController.passwordField;
                if (passwordField != null) {
                    // The caret position is captured before the switch and restored after it, so
                    // the caret stays where the user left it once the text is redrawn.
                    // getSelectionEnd returns -1 when there is no selection, which is why the
                    // restore is guarded.
                    int selectionEnd = passwordField.getSelectionEnd();
                    EditText currentField = passwordFieldController.passwordField;
                    if (currentField != null && currentField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordFieldController.passwordField.setTransformationMethod(null);
                    } else {
                        passwordFieldController.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordFieldController.passwordField.setSelection(selectionEnd);
                    }
                    passwordFieldController.refresh();
                }
                return;
            }
        }
    }
}
