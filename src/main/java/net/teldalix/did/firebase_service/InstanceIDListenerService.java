/*
 * Deprecated service that refuses binding by returning null from onBind.
 */
package net.teldalix.did.firebase_service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

@Deprecated
public class InstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
