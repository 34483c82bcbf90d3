/*
 * Marker for receivers that BroadcastRegistrar casts to BroadcastReceiver when registering.
 */
package net.teldalix.did.common.events.receivers;

public interface ReceiverTag {
}
