/*
 * Reports every text change of the field to an optional listener. Each constructor attaches one
 * TextWatcher, and its afterTextChanged hands the current text on after typing, deletion and
 * setText alike. Changes made before a listener is set are not reported.
 */
package net.teldalix.authenticator.utils.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * PIN field that hands its text to its listener on every change; the listener checks the length.
 */
public class PinEntryEditText extends AppCompatEditText {

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence pin);
    }

    private OnPinEnteredListener onPinEnteredListener;

    public PinEntryEditText(Context context) {
        super(context);
        // Each constructor calls this once, so each field has one watcher.
        watchPin();
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        watchPin();
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        watchPin();
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.onPinEnteredListener = listener;
    }

    private void watchPin() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onPinEnteredListener != null) {
                    // The field's own Editable is passed, so a listener that keeps it sees later
                    // edits; changing the text inside the listener runs this watcher again.
                    onPinEnteredListener.onPinEntered(s);
                }
            }
        });
    }
}
