/*
 * First step of enabling a PIN: the entered value is handed to ConfirmPinActivity, and that
 * screen's result is passed on to this screen's own caller before it closes.
 */
package com.selrelix.authenticator.pin.view;

import android.content.Intent;
import android.widget.TextView;

import com.privelio.authenticator.R;
import pinscreen.ScreenActivity;

public class EnterPinActivity extends ScreenActivity {

    @Override
    public final void submitPin(String pinEnter) {
        Intent intent = new Intent(this, ConfirmPinActivity.class);
        intent.putExtra("PIN_ENTERED_VAR", pinEnter);
        startActivityForResult(intent,0);
    }

    @Override
    public final void showToolbarTitle() {
        ((TextView)findViewById(R.id.toolbarTitleText)).setText(localizer.x("title_enable_pin_i18n"));
    }

    @Override
    public final void showSubtitle() {
        ((TextView)findViewById(R.id.txt_card_title)).setText(localizer.x("subtitle_enter_pin_i18n"));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so whatever the confirmation returns becomes this screen's
        // result: RESULT_OK after a match, or RESULT_CANCELED when it closes without setting one.
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();
    }
}
