/*
 * Does the same account-name step as the click listener, but when the dialog is dismissed, so the
 * account is applied however the dialog closes. Variant 0 calls setAccountName on an
 * EnterCodeActivity2 host, and any other variant calls applyAccountName on a
 * QrRegistrationActivity host.
 */
package app.enterurl;

import android.content.DialogInterface;

import com.selrelix.didm_auth.common.account.entities.Account;

import base.BaseActivity;

import qrregistration.QrRegistrationActivity;

public final class AccountDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int variant;
    public final BaseActivity host;
    public final Account account;

    public AccountDialogDismissListener(BaseActivity host, Account account, int variant) {
        this.variant = variant;
        this.host = host;
        this.account = account;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int variant = this.variant;
        Account account = this.account;
        BaseActivity host = this.host;
        // A host of the wrong class for its variant fails here with ClassCastException.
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
