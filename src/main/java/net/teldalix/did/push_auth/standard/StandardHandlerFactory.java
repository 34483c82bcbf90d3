/*
 * Selects the builder for standard push-authentication transactions by protocol version. Versions
 * 6 and 7 both yield a new StandardTransactionInfoMapper, and any other version throws
 * HandlerConfigException with VERSION_NOT_FOUND. Unlike the biometric factory, it never executes
 * the supplied task.
 */
package net.teldalix.did.push_auth.standard;

import android.content.Context;

import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.async.RequestCallback;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.push_auth.errors.HandlerConfigException;
import net.teldalix.did.push_auth.errors.HandlerErrorCode;
import net.teldalix.did.push_auth.handler.TransactionBuilder;
import net.teldalix.did.push_auth.handler.VersionFactory;

public class StandardHandlerFactory implements VersionFactory {
    @Override
    public TransactionBuilder createBuilder(int version, Context context, DeviceRegistrationApi deviceRegistration, AsyncRequestTask<RequestCallback<Void>> task) throws HandlerConfigException {
        TransactionBuilder transactionInfoMapper;
        switch (version){
            // Each call returns a fresh mapper. A new version needs its own case here; otherwise
            // it falls to the VERSION_NOT_FOUND exception.
            case 6:
                transactionInfoMapper= new StandardTransactionInfoMapper();
                break;
            case 7:
                transactionInfoMapper = new StandardTransactionInfoMapper();
                break;
            default:
                throw new HandlerConfigException(HandlerErrorCode.VERSION_NOT_FOUND);
        }
        return transactionInfoMapper;    }
}
