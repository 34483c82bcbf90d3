/*
 * Callback receiving a did string and the alert's response string.
 */
package net.teldalix.did.push_auth.alert;

public interface PushAlertCallback
{
	void respond(String did, String alertResponse);
}
