/*
 * Wraps one dialog request as a Runnable, so it can be handed over now and run later, where the
 * kind field picks which activity's static dialog helper gets the stored activity and the four
 * strings in their given order.
 */
package com.selrelix.didm_auth.face_auth.registration;

import android.app.Activity;

import com.selrelix.didm_auth.face_auth.transaction.FaceAuthenticationActivity;

public final class DeferredActivityAction implements Runnable {
    public final int kind;
    public final Activity activity;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;

    public DeferredActivityAction(Activity activity, String firstText, String secondText, String thirdText, String fourthText, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    public final void run() {
        // Kind 0 casts the activity to FaceRegistrationActivity and any other value casts it to
        // FaceAuthenticationActivity, so kind and activity must match or run throws
        // ClassCastException.
        switch(this.kind) {
            case 0:
                FaceRegistrationActivity.showErrorDialogFor((FaceRegistrationActivity)this.activity, this.firstText, this.secondText, this.thirdText, this.fourthText);
                break;
            default:
                FaceAuthenticationActivity.showMessageDialogOn((FaceAuthenticationActivity)this.activity, this.firstText, this.secondText, this.thirdText, this.fourthText);
        }
    }
}
