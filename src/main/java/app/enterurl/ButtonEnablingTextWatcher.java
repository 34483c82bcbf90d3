/*
 * Keeps the activity's register-device button enabled only while the watched text is non-empty,
 * and updates it on every text change.
 */
package app.enterurl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class ButtonEnablingTextWatcher implements TextWatcher {
    public final EnterCodeActivity2 activity;

    public ButtonEnablingTextWatcher(EnterCodeActivity2 enterCodeActivity2) {
        this.activity = enterCodeActivity2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        View view = this.activity.registerDeviceButton;
        // With no button set there is nothing to update. For example, typing "A" enables the
        // button and deleting back to "" disables it.
        if (view != null) {
            view.setEnabled(charSequence.length() > 0);
        }
    }
}
