package net.teldalix.did.push_auth.transaction;

/**
 * Callback for a custom push transaction view, taking the stored subject and message of the
 * pending transaction.
 */
public interface PushTransactionView
{
	void show(String subject, String message);
}
