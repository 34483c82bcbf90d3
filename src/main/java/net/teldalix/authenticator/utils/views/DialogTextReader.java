package net.teldalix.authenticator.utils.views;

import android.app.Dialog;
import android.widget.EditText;

public class DialogTextReader {

    /**
     * Gets a text using the dialog and the resId,
     * to avoid using dialog.findView...getText
     * @param dialog The Dialog where the text view is
     * @param resId The resource id = R.id...
     * @return The text of the view
     */
    public static String getFieldText(Dialog dialog, int resId) {
        // resId must name an EditText inside this dialog. Otherwise the cast throws
        // ClassCastException, or the lookup yields null and the call throws.
        return ((EditText) dialog.findViewById(resId)).getText().toString();
    }
}
