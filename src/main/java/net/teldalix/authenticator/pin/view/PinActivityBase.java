/*
 * Shared base for every PIN screen. In onCreate it runs injection, links the pinListener flow, the
 * pinNavigator presenter and itself, inflates one common layout, lets the subclass set its titles,
 * then starts listening to the PIN field. When the field holds at least pin_length characters, the
 * text is cut to that length and passed to the subclass's onPinComplete. The flow answers through
 * the PinNavigator callbacks here: one shows a mismatch message, one sets RESULT_OK and one
 * finishes the screen.
 */
package net.teldalix.authenticator.pin.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import dagger.android.AndroidInjection;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;
import notification.MessageDisplayer;
import pin.PinFlow;
import pin.PinNavigator;
import pin.PinPresenter;
import storage.SecureStorage;

import net.teldalix.authenticator.utils.views.ActivityUiHelper;
import net.teldalix.authenticator.utils.views.PinEntryEditText;
import net.teldalix.authenticator.utils.views.StatusBarHelper;

public abstract class PinActivityBase extends AppCompatActivity implements PinNavigator {

    LocalizedStrings stringProvider;
    PinPresenter pinNavigator;
    PinFlow pinListener;
    SecureStorage pinStorage;
    MessageDisplayer pinValidator;

    /**
     * Set before the field listener is registered, so onPinChanged never sees the default 0, which
     * would treat any text, even empty text, as a complete PIN.
     */
    private int pinLength;

    private void clearPinInput() {
        PinEntryEditText pinEntryEditText = findViewById(R.id.txt_pin_entry);
        pinEntryEditText.setText("");
    }

    private void setupPinEntry() {
        pinLength = getResources().getInteger(R.integer.pin_length);
        PinEntryEditText pinEntry = findViewById(R.id.txt_pin_entry);
        pinEntry.setOnPinEnteredListener(this::onPinChanged);

        pinEntry.requestFocus();
    }

    private void setupWindow() {
        applyHeaderPadding();
        ActivityUiHelper.applySystemBarStyle(this);
        ActivityUiHelper.showCloseButton(this);
    }

    private void applyHeaderPadding() {
        int statusHeight = StatusBarHelper.getStatusBarHeight(this);
        View toolbarView = findViewById(R.id.rl_header);
        // The status bar height is used for both top and bottom padding of the header.
        toolbarView.setPadding(0, statusHeight, 0, statusHeight);
    }

    private void onPinChanged(CharSequence code) {
        int codeLength = code.length();
        // Using >= instead of == also catches pasted text longer than the PIN. For example, with a
        // length of 4, "123456" is cut to "1234" and submitted.
        if (codeLength >= pinLength) {
            code = trimToPinLength(code);
            String codeFinal = code.toString();
            onPinComplete(codeFinal);
        }
    }

    private CharSequence trimToPinLength(CharSequence code) {
        code = code.subSequence(0, pinLength);
        return code;
    }

    /**
     * Shows the given text through pinValidator, hides the keyboard and empties the field for
     * another try. Clearing the field fires onPinChanged with length 0, which is below pinLength,
     * so nothing is submitted.
     */
    private void submitPin(String codeFinal) {
        pinValidator.showMessage(codeFinal);
        hideKeyboard();
        clearPinInput();
    }

    @Override
    public void onPinMismatch() {
        submitPin(stringProvider.getStringOrDefault("message_pin_does_not_match_i18n", R.string.message_pin_does_not_match_i18n));
    }

    public abstract void setTitleText();

    public abstract void setToolbarTitle();

    public abstract void onPinComplete(String pin);

    @Override
    public void onPinSet() {
        // Only records success; the screen closes when onFlowComplete is called.
        setResult(RESULT_OK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen first, because the next three lines use the injected pinListener
        // and pinNavigator.
        AndroidInjection.inject(this);
        pinListener.setNavigator(this);
        pinListener.setPresenter(pinNavigator);
        pinNavigator.setView(pinListener);
        // The layout must be inflated before the setup calls below, since each one looks up views
        // in it.
        setContentView(R.layout.activity_pin);
        setupWindow();
        setToolbarTitle();
        setTitleText();
        setupPinEntry();
    }

    @Override
    public void onFlowComplete() {
        finish();
    }

    public void hideKeyboard(){
        View view = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard against, so nothing
        // is done.
        if(view != null){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
