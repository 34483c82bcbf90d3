/*
 * Forwards a dialog button click, with the captured account, to the host activity. Variant 0 casts
 * the host to EnterCodeActivity2 and calls setAccountName, and any other variant casts it to
 * QrRegistrationActivity and calls applyAccountName. The host must match the variant, or the cast
 * throws ClassCastException.
 */
package app.enterurl;

import android.content.DialogInterface;

import com.selrelix.didm_auth.common.account.entities.Account;

import base.BaseActivity;

import qrregistration.QrRegistrationActivity;

public final class AccountDialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final BaseActivity host;
    public final Account account;

    public AccountDialogClickListener(BaseActivity host, Account account, int variant) {
        this.variant = variant;
        this.host = host;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int variant = this.variant;
        Account account = this.account;
        BaseActivity host = this.host;
        // The clicked button index i is never read, so every button given this listener has the
        // same effect.
        switch (variant) {
            case 0:
                int enterCodeMarker = EnterCodeActivity2.classInitMarker;
                ((EnterCodeActivity2) host).setAccountName(dialogInterface, account);
                return;
            default:
                int qrMarker = QrRegistrationActivity.classInitMarker;
                ((QrRegistrationActivity) host).applyAccountName(dialogInterface, account);
                return;
        }
    }
}
