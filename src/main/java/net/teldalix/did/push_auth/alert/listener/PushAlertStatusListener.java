/*
 * Callbacks for an alert's received, seen and approved states.
 */
package net.teldalix.did.push_auth.alert.listener;

public interface PushAlertStatusListener{
    void onReceivePushAlert();
    void onSeenPushAlert();
	void onAprovePushAlert();
    }
