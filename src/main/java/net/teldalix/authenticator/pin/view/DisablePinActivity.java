/*
 * Screen for turning the PIN off. It sets only its own two title texts and sends the completed PIN
 * to the pinListener flow for checking; input handling, messages and closing come from
 * PinActivityBase.
 */
package net.teldalix.authenticator.pin.view;

import android.widget.TextView;

import com.privelio.authenticator.R;

public class DisablePinActivity extends PinActivityBase {

    @Override
    public void setTitleText() {
        TextView textView = findViewById(R.id.txt_card_title);
        textView.setText(stringProvider.getStringOrDefault("subtitle_enter_your_pin_i18n", R.string.subtitle_enter_your_pin_i18n));
    }

    @Override
    public void setToolbarTitle() {
        TextView textView = findViewById(R.id.toolbarTitleText);
        textView.setText(stringProvider.getStringOrDefault("title_disable_pin_i18n", R.string.title_disable_pin_i18n));
    }

    @Override
    public void onPinComplete(String pin) {
        pinListener.submitPin(pin);
    }


}
