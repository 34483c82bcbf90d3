/*
 * Request callback that, when an AsyncRequestTask runs it, logs a warning and asks the
 * registration API to start a QR scan; it yields no result and checks no response.
 */
package net.teldalix.did.push_auth.handler;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import net.teldalix.did.common.exception.NullArgumentException;
import net.teldalix.did.common.async.RequestCallback;
import net.teldalix.did.common.registration.DeviceRegistrationApi;

public class UpdateAccountTask implements RequestCallback<Void> {

    private final DeviceRegistrationApi registration;

    public UpdateAccountTask(DeviceRegistrationApi registration) {
        // A null registration is rejected when the task is built, so connectionRequest can call it
        // without a check.
        if( registration == null )
            throw new NullArgumentException();
        this.registration = registration;
    }

    @Override
    public Void connectionRequest() {
        LogUtils.logWarningWithPriority(UpdateAccountTask.class.getCanonicalName(),
                "connectionRequest", "Trying to update information account on DID",
                LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        registration.startQrScan();
        // Returns null because the result type is Void.
        return null;
    }

    @Override
    public void validateServerResponse(Void serverResponse) {

    }
}
