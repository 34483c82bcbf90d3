/*
 * Broadcast receiver that, for any intent it gets, asks the app component's device recognition for
 * the fingerprint key and discards the returned value, so the call is made only for its side
 * effects.
 */
package net.teldalix.did.common.events.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.teldalix.did.locator.AppComponentProvider;

public class CreateUniqueFingerprintReceiver extends BroadcastReceiver implements ReceiverTag {

    @Override
    public void onReceive(Context context, Intent broadcastIntent) {
        AppComponentProvider.provideAppComponent(context).deviceRecognition().getDeviceFingerprintKey();
    }
}
