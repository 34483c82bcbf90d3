/*
 * Delivery states of a push alert; PushAlertActivity reports SEEN and APPROVED.
 */
package net.teldalix.did.push_auth.alert.status;

public enum PushAlertStatus
{
	SEND,
	NOT_SEND,
	ARRIVED,
	SEEN,
	APPROVED
	;
}
