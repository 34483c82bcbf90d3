/*
 * First step of turning a PIN on. Once the entry is complete, it opens ConfirmPinActivity with the
 * PIN in an extra and waits for it to finish. It then copies that screen's result code as its own
 * and finishes, so the caller gets a single outcome for both screens.
 */
package net.teldalix.authenticator.pin.view;

import android.content.Intent;
import android.widget.TextView;

import com.privelio.authenticator.R;

public class EnterPinActivity extends PinActivityBase {

    /**
     * Extra key shared with ConfirmPinActivity, which reads the first PIN back under the same
     * name.
     */
    public static final String PIN_ENTERED_VAR = "PIN_ENTERED_VAR";

    @Override
    public void setTitleText() {
        TextView textView = findViewById(R.id.txt_card_title);
        textView.setText(stringProvider.getStringOrDefault("subtitle_enter_pin_i18n", R.string.subtitle_enter_pin_i18n ));
    }

    @Override
    public void setToolbarTitle() {
        TextView textView = findViewById(R.id.toolbarTitleText);
        textView.setText(stringProvider.getStringOrDefault("title_enable_pin_i18n", R.string.title_enable_pin_i18n));
    }

    @Override
    public void onPinComplete(String pin) {
        openConfirmPin(pin);
    }

    private void openConfirmPin(String pinEntered){
        Intent intent = new Intent(this, ConfirmPinActivity.class);
        intent.putExtra(PIN_ENTERED_VAR, pinEntered);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is passed through as is: RESULT_OK if the confirm screen's onPinSet ran,
        // or Android's default RESULT_CANCELED if it closed without setting one.
        setResult(resultCode);
        finish();
    }
}
