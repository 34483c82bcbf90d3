/*
 * Replaces the base no-op so that a terms request opens the terms and conditions screen.
 */
package app.ui.auth;

import android.content.Intent;

import com.selrelix.authenticator.termsandconditions.TermsAndConditionsActivity;

public abstract class TermsLaunchingActivity extends BaseAuthActivity {
    @Override
    public final void onTermsRequested() {
        startActivity((new Intent(this, TermsAndConditionsActivity.class)));
    }
}
