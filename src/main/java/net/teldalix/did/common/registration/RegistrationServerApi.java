package net.teldalix.did.common.registration;

import com.privelio.did.sdk.data.remote.legacy.api.DataResponse;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;

public interface RegistrationServerApi {

    /**
     * This method will invoke post request for device registration
     *
     * @param url        qr content url
     * @param serialized serialized request
     * @return resulting DataResponse
     */
    DataResponse postRegistrationRequest(String url, String serialized);


    /**
     * @param challenge qr content holding the registration code
     * @param pairKey   rsa key pair
     * @return device info request, encrypted with a key derived from the registration code
     */
    String getRequestBody(String challenge, AccountPairKey pairKey);

    /**
     * @param response      server response
     * @param keySpecSet    rsa key pair of the device
     * @param accountName   name of account to register
     * @param registrationDateTime  time of registration request
     * @param type  account reference type
     */
    void handleServerResponse(DataResponse response, AccountPairKey keySpecSet, String accountName, long registrationDateTime, int type);
}
