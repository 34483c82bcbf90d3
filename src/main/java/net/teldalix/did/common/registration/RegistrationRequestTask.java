/*
 * Carries one registration's URL, key pair, date and method through an asynchronous request and
 * hands each step to the RegistrationServerApi listener. connectionRequest asks the listener for a
 * body and posts it. validateServerResponse passes the reply and the stored values to
 * handleServerResponse.
 */
package net.teldalix.did.common.registration;

import com.privelio.did.sdk.data.remote.legacy.api.DataResponse;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;

import net.teldalix.did.common.async.RequestCallback;

class RegistrationRequestTask implements RequestCallback<DataResponse> {
    final AccountPairKey keyPair;
    final DeviceRegistrationRequest owner;
    final int registrationMethod;
    final long registrationDate;
    final RegistrationServerApi listener;
    final String url;

    RegistrationRequestTask(DeviceRegistrationRequest owner, RegistrationServerApi listener, String url, AccountPairKey keyPair, long registrationDate, int registrationMethod) {
        this.owner = owner;
        this.listener = listener;
        this.url = url;
        this.keyPair = keyPair;
        this.registrationDate = registrationDate;
        this.registrationMethod = registrationMethod;
    }

    @Override
    public DataResponse connectionRequest() {
        // A null body skips the post and yields DataResponse.EMPTY.
        String requestBody = listener.getRequestBody(url, keyPair);
        return requestBody == null ? DataResponse.EMPTY : listener.postRegistrationRequest(url, requestBody);
    }

    @Override
    public void validateServerResponse(DataResponse response) {
        listener.handleServerResponse(response, keyPair, url, registrationDate, registrationMethod);
    }
}
