/*
 * Asks for the existing PIN so it can be validated. It sets the validation titles and sends the
 * completed PIN to the pinListener flow. It also hides the close button, so the screen offers no
 * close control.
 */
package net.teldalix.authenticator.pin.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privelio.authenticator.R;

public class PinValidationActivity extends PinActivityBase {

    public void setTitleText() {
        TextView textView = findViewById(R.id.txt_card_title);
        textView.setText(stringProvider.getStringOrDefault("subtitle_enter_your_pin_i18n",
                R.string.subtitle_enter_your_pin_i18n ));
    }

    public void setToolbarTitle() {
        TextView textView = findViewById(R.id.toolbarTitleText);
        textView.setText(stringProvider.getStringOrDefault("title_pin_validation_i18n",
                R.string.title_pin_validation_i18n));
    }

    @Override
    public void onPinComplete(String pin) {
        pinListener.submitPin(pin);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already inflated the layout, so the button exists at this point.
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        findViewById(R.id.closeButton).setVisibility(View.INVISIBLE);
    }
}
