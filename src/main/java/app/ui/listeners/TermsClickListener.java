/*
 * Handles both buttons of the terms and conditions screen, with the action code picking the
 * behaviour. Action 0 accepts: it stores the repository's current terms version under VERSION_TAG
 * and closes the screen. Any other code shows a translated cancel message and keeps the screen
 * open. Both paths throw through LateinitChecks if the screen's presenter or prompt field was
 * never set.
 */
package app.ui.listeners;

import android.view.View;

import com.selrelix.authenticator.model.terms.TermAndConditions;
import com.selrelix.authenticator.termsandconditions.TermsAndConditionsActivity;

import checks.LateinitChecks;
import message.MessagePresenter;
import presentation.BlockCipher;

public final class TermsClickListener implements View.OnClickListener {
    public final int action;
    public final TermsAndConditionsActivity activity;

    public TermsClickListener(TermsAndConditionsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String string = null;
        TermsAndConditionsActivity termsAndConditionsActivity = null;
        switch (action) {
            case 0:
                termsAndConditionsActivity = this.activity;
                BlockCipher presenter = termsAndConditionsActivity.presenter;
                // throwUninitialized is expected to throw; the `throw null` only ends the branch
                // for the compiler.
                if (presenter == null) {
                    LateinitChecks.throwUninitialized("presenter");
                    throw null;
                } else {
                    ComponentHolder activity = (ComponentHolder)presenter.interactor;
                    // With no interactor the version is not saved, but the screen is still
                    // finished below.
                    if (activity != null) {

                        AppDependencies appDependencies = (AppDependencies) activity;
                        TermAndConditions termsAndCondition = appDependencies.repository.termsAndConditions;
                        if (termsAndCondition != null) {
                            string = termsAndCondition.getVersion();
                        }
                        // If the repository has no terms loaded, null is stored as the accepted
                        // version.
                        appDependencies.preferences.putString("VERSION_TAG", string);
                    }
                    termsAndConditionsActivity.finish();
                }
                break;
            // Every code other than 0 counts as a decline; the screen stays open and only the
            // message is shown.
            default:
                termsAndConditionsActivity = this.activity;
                String message = termsAndConditionsActivity.getTranslator().translate("license_agreement_cancel_message_i18n");
                MessagePresenter termsActivityPromptMessage = termsAndConditionsActivity.promptMessage;
                if (termsActivityPromptMessage == null) {
                    LateinitChecks.throwUninitialized("promptMessage");
                    throw null;
                } else {
                    termsActivityPromptMessage.show(message);
                }
                break;
        }
    }
}
