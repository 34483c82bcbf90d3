/*
 * Registers, unregisters and sends broadcasts keyed by action string. BroadcastRegistrar
 * implements it over LocalBroadcastManager.
 */
package net.teldalix.did.common.broadcast;

import android.content.BroadcastReceiver;

import net.teldalix.did.common.events.receivers.ReceiverTag;

public interface BroadcastRegistry {

    void unregisterReceiver(BroadcastReceiver receiver);

    void sendBroadcast(String broadcastAction);

    void registerReceiver(ReceiverTag receiverImpl, String broadcastAction);

}
