/*
 * Contract for factories that choose a TransactionBuilder by protocol version, given the context,
 * the registration API and a pending update task; an implementation throws HandlerConfigException
 * for a version it does not handle.
 */
package net.teldalix.did.push_auth.handler;

import android.content.Context;

import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.async.RequestCallback;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.push_auth.errors.HandlerConfigException;

public interface VersionFactory {

     TransactionBuilder createBuilder(int version,
                                      Context context,
                                      DeviceRegistrationApi transactionBuilder,
                                      AsyncRequestTask<RequestCallback<Void>> task) throws HandlerConfigException;
}
