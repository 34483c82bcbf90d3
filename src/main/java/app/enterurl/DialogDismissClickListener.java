/*
 * Closes the dialog whose button was clicked. Both variant branches do the same thing: they
 * dismiss a non-null dialog and do nothing for null, so the variant value changes no behaviour.
 */
package app.enterurl;

import android.content.DialogInterface;

import qrregistration.QrRegistrationActivity;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final int variant;

    public DialogDismissClickListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                int enterCodeMarker = EnterCodeActivity2.classInitMarker;
                // The null check keeps a click delivered without a dialog from throwing
                // NullPointerException.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
            default:
                int qrMarker = QrRegistrationActivity.classInitMarker;
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
        }
    }
}
