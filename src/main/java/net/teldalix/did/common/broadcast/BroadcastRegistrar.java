/*
 * Implements BroadcastRegistry over a LocalBroadcastManager, so intents stay inside the app's
 * process. Actions are plain strings. sendBroadcast wraps one in an Intent with no extras, and
 * registerReceiver listens with a filter for that single action.
 */
package net.teldalix.did.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.teldalix.did.common.events.receivers.ReceiverTag;

public class BroadcastRegistrar implements BroadcastRegistry {

    private LocalBroadcastManager broadcastManager;

    public BroadcastRegistrar(LocalBroadcastManager broadcastManager) {
        this.broadcastManager = broadcastManager;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Null is ignored, so callers can unregister a receiver that was never created.
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public void sendBroadcast(String broadcastAction) {
        Intent broadcastIntent = new Intent(broadcastAction);
        broadcastManager.sendBroadcast(broadcastIntent);
    }

    @Override
    public void registerReceiver(ReceiverTag receiverImpl, String broadcastAction) {
        IntentFilter intentFilter = new IntentFilter(broadcastAction);
        // The ReceiverTag is cast to BroadcastReceiver, so an implementation that is not one
        // throws ClassCastException here.
        broadcastManager.registerReceiver((BroadcastReceiver) receiverImpl, intentFilter);
    }
}
