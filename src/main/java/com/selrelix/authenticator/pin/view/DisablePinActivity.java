/*
 * Screen for turning the PIN off: each submitted PIN goes straight to the presenter's validatePin,
 * and the toolbar and subtitle show localizer text for the disable and enter-your-PIN keys.
 */
package com.selrelix.authenticator.pin.view;

import android.widget.TextView;

import com.privelio.authenticator.R;
import pinscreen.ScreenActivity;

public class DisablePinActivity extends ScreenActivity {

    @Override
    public final void submitPin(String pinEnter) {
        pinPresenter.validatePin(pinEnter);
    }

    @Override
    public final void showToolbarTitle() {
        ((TextView)findViewById(R.id.toolbarTitleText)).setText(localizer.x("title_disable_pin_i18n"));
    }

    @Override
    public final void showSubtitle() {
        ((TextView)findViewById(R.id.txt_card_title)).setText(localizer.x("subtitle_enter_your_pin_i18n"));
    }
}
