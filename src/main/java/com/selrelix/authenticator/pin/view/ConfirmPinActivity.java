/*
 * Second step of enabling a PIN: the entry is compared with the first one passed in the
 * PIN_ENTERED_VAR extra. On a match the PIN is saved under PIN_TAG and the flow closes with
 * RESULT_OK; otherwise the view shows a mismatch.
 */
package com.selrelix.authenticator.pin.view;

import android.widget.TextView;

import app.secure.SecureSessionStore;
import app.holder.TaggedValueHolder;
import com.privelio.authenticator.R;
import pinflow.PinFlowPresenter;
import pinscreen.ScreenActivity;

public class ConfirmPinActivity extends ScreenActivity {

    @Override
    public final void submitPin(String pin) {
        // Null when the extra is absent, in which case equals fails and the mismatch path runs.
        String pinEntered = getIntent().getStringExtra("PIN_ENTERED_VAR");
        PinFlowPresenter presenter = this.pinPresenter;
        // The PIN is stored only when the confirmation matches the first entry
        if (pin.equals(pinEntered)) {
            TaggedValueHolder holder = presenter.holder;
            ((SecureSessionStore) holder.sessionStore).put("PIN_TAG", pin);
            PinFlowPresenter owner = (PinFlowPresenter) holder.presenter;
            owner.view.setResult(RESULT_OK);
            owner.view.finish();
            return;
        }
        presenter.view.showPinMismatch();
    }

    @Override
    public final void showToolbarTitle() {
        ((TextView)findViewById(R.id.toolbarTitleText)).setText(localizer.x("title_enable_pin_i18n"));
    }

    @Override
    public final void showSubtitle() {
        ((TextView)findViewById(R.id.txt_card_title)).setText(localizer.x("subtitle_confirm_pin_i18n"));
    }

}
