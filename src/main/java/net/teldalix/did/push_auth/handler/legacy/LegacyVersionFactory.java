/*
 * Supplies the push alert builder for protocol versions 6 and 7; the context, registration API and
 * task are not used.
 */
package net.teldalix.did.push_auth.handler.legacy;

import android.content.Context;

import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.push_auth.handler.TransactionBuilder;
import net.teldalix.did.push_auth.handler.VersionFactory;
import net.teldalix.did.push_auth.errors.HandlerConfigException;
import net.teldalix.did.push_auth.errors.HandlerErrorCode;

public class LegacyVersionFactory implements VersionFactory {

    @Override
    public TransactionBuilder createBuilder(int version, Context context,
                                            DeviceRegistrationApi transactionBuilder,
                                            AsyncRequestTask task) throws HandlerConfigException {
        TransactionBuilder result;
        // Versions 6 and 7 both yield a new LegacyTransactionBuilder, so a version 7 message with
        // gestures and a channel is built the same as version 6. Any other version, such as 8,
        // throws VERSION_NOT_FOUND.
        switch (version) {
            case 6:
                result = new LegacyTransactionBuilder();
                break;
            case 7:
                //legacy don't support except the same of 6
                result = new LegacyTransactionBuilder();
                break;
            default:
                throw new HandlerConfigException(HandlerErrorCode.VERSION_NOT_FOUND);
        }
        return result;
    }
}
