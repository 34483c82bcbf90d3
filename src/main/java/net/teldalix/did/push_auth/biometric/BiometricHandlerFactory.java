/*
 * Picks a biometric TransactionBuilder by protocol version. Version 6 yields a
 * BiometricTransactionInfoMapper and also executes the supplied async task. Version 7 yields a
 * FaceTransactionInfoMapper without touching the task, and any other version throws
 * HandlerConfigException with VERSION_NOT_FOUND.
 */
package net.teldalix.did.push_auth.biometric;

import android.content.Context;

import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.async.RequestCallback;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.push_auth.errors.HandlerConfigException;
import net.teldalix.did.push_auth.errors.HandlerErrorCode;
import net.teldalix.did.push_auth.handler.TransactionBuilder;
import net.teldalix.did.push_auth.handler.VersionFactory;

public class BiometricHandlerFactory implements VersionFactory {
    @Override
    public TransactionBuilder createBuilder(int version, Context context, DeviceRegistrationApi deviceRegistration, AsyncRequestTask<RequestCallback<Void>> task) throws HandlerConfigException {
        TransactionBuilder transactionInfoMapper;
        switch (version){
            case 6:
                transactionInfoMapper = new BiometricTransactionInfoMapper();
                // The task is executed before the builder is returned, and only for version 6, so
                // callers cannot count on it running for every biometric version.
                task.execute();
                break;
            case 7:
                transactionInfoMapper= new FaceTransactionInfoMapper();
                break;
            default:
                throw new HandlerConfigException(HandlerErrorCode.VERSION_NOT_FOUND);
        }
        return transactionInfoMapper;
    }
}
