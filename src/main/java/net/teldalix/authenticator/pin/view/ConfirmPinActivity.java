/*
 * Second step of turning a PIN on. It reads the first PIN from the PIN_ENTERED_VAR extra set by
 * EnterPinActivity and passes it, together with the newly typed PIN, to the pinListener flow for
 * comparison.
 */
package net.teldalix.authenticator.pin.view;

import android.widget.TextView;

import com.privelio.authenticator.R;

import pin.PinNavigator;

public class ConfirmPinActivity extends PinActivityBase implements PinNavigator {

    @Override
    public void setTitleText() {
        TextView textView = findViewById(R.id.txt_card_title);
        textView.setText(stringProvider.getStringOrDefault("subtitle_confirm_pin_i18n", R.string.subtitle_confirm_pin_i18n ));
    }

    @Override
    public void setToolbarTitle() {
        TextView textView = findViewById(R.id.toolbarTitleText);
        textView.setText(stringProvider.getStringOrDefault("title_enable_pin_i18n", R.string.title_enable_pin_i18n));
    }

    @Override
    public void onPinComplete(String pin) {
        // getStringExtra returns null if the activity was started without this extra, and that
        // null is passed on unchanged.
        String pinEntered = getIntent().getStringExtra(EnterPinActivity.PIN_ENTERED_VAR);
        pinListener.confirmPin(pinEntered, pin);
    }
}
