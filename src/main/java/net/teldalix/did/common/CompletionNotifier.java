package net.teldalix.did.common;

import net.teldalix.did.common.listener.UpdateDeviceInformationListener;

/**
 * Runnable that delivers the status and detail to the api's updateDeviceInformationListener.
 */
class CompletionNotifier implements Runnable {

    final String status;
    final String detail;
    final CommonAPI api;

    CompletionNotifier(CommonAPI api, String status, String detail) {
        this.api = api;
        this.status = status;
        this.detail = detail;
    }

    @Override
    public void run() {
        // The listener is read when run, not when constructed; one cleared since is skipped.
        UpdateDeviceInformationListener listener = api.updateDeviceInformationListener;
        if (listener != null) {
            listener.onCompleted(status, detail);
        }
    }
}
