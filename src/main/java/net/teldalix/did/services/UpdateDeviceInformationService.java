package net.teldalix.did.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.registration.DeviceRegistrationBase;

/**
 * Started by the alarm DeviceRegistrationBase sets when an account's device information could not
 * be updated on the server: sends the update of every stored account again, off the main thread.
 */
public class UpdateDeviceInformationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final DetectID sdk = DetectID.sdk(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ((DeviceRegistrationBase) sdk.getRegistrationController()).updateAccounts(sdk.getAccounts());
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }
}
