/*
 * Receives a decoded QR code from the camera detector and closes the scan screen. When both an
 * account and a code are present, it starts QR authentication with them.
 */
package net.teldalix.did.qr.transaction;

import android.app.Activity;

import net.teldalix.did.common.camera.DetectionListener;

class ScanResultHandler implements DetectionListener {
    final QRCodeScanActivity activity;

    ScanResultHandler(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetected(String code) {
        ((Activity) activity.context).finish();
        if((activity.account != null) && (code != null)) {
            activity.qrAuthenticationApi.qrAuthenticationProcess(activity.account, code);
        }
    }
}
