/*
 * PIN check screen: submissions go to the presenter's validatePin, the close button is hidden
 * while keeping its layout space, and Back ends the whole task affinity.
 */
package com.selrelix.authenticator.pin.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privelio.authenticator.R;
import pinscreen.ScreenActivity;

public class PinValidationActivity extends ScreenActivity {

    @Override
    public final void submitPin(String pinEnter) {
        pinPresenter.validatePin(pinEnter);
    }

    @Override
    public final void showToolbarTitle() {
        ((TextView)findViewById(R.id.toolbarTitleText)).setText(localizer.x("title_pin_validation_i18n"));
    }

    @Override
    public final void showSubtitle() {
        ((TextView)findViewById(R.id.txt_card_title)).setText(localizer.x("subtitle_enter_your_pin_i18n"));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one with the same affinity, so
        // backing out does not return to an earlier screen.
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.closeButton).setVisibility(View.INVISIBLE);
    }

}
