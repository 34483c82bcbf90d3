/*
 * Shows the numeric code as a short toast using the controller's context; Toast needs a thread
 * with a Looper, so run it on one such as the main thread.
 */
package net.teldalix.did.common.registration;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final int code;
    final DeviceRegistrationController host;

    ToastRunnable(DeviceRegistrationController deviceRegistrationController, int i) {
        this.host = deviceRegistrationController;
        this.code = i;
    }

    @Override
    public void run() {
        Toast.makeText(this.host.context, this.code + "", Toast.LENGTH_SHORT).show();
    }
}
