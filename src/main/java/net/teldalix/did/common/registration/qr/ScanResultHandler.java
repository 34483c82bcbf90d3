/*
 * Forwards each detected code to the registration activity: it finishes the activity first and
 * then calls handleScannedCode, so registration runs while the screen is closing.
 */
package net.teldalix.did.common.registration.qr;

import android.app.Activity;

import net.teldalix.did.common.camera.DetectionListener;

class ScanResultHandler implements DetectionListener {

    final QRCodeDeviceRegistrationActivity activity;

    ScanResultHandler(final QRCodeDeviceRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetected(final String code) {
        ((Activity)activity.context).finish();
          activity.handleScannedCode(code);
    }

}
