/*
 * Performs the server side of device registration. registerDevice starts an asynchronous request
 * task, handing it this service together with the key pair and the account reference type. The
 * request body is built from device information and the client security definition, then encrypted
 * with a key derived from the registration code in the QR content. When the response comes in,
 * handleServerResponse parses it, forwards a successful result to the registered callback, and
 * then reports the numeric result code.
 */
package net.teldalix.did.common.registration;

import android.os.Build;
import android.text.TextUtils;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.remote.legacy.api.DataRequest;
import com.privelio.did.sdk.data.remote.legacy.api.DataResponse;
import com.privelio.did.sdk.data.remote.legacy.api.NetworkController;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;

import com.google.gson.Gson;

import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.exception.NullArgumentException;
import net.teldalix.did.common.registration.account.AccountHelper;
import net.teldalix.did.common.registration.payload.request.RegisterDeviceRequest;
import net.teldalix.did.common.registration.payload.response.RegisterDeviceResponse;
import net.teldalix.did.crypto.CryptoService;

public class DeviceRegistrationService implements RegistrationStarter, RegistrationServerApi {


    private final DeviceRecognition deviceRecognition;
    private final CryptoService cryptoService;
    private final AccountHelper securityManager;
    private final Gson serializer;
    private final NetworkController networkController;
    /**
     * Set by setCallback; while it is null, both success and error notifications are silently
     * skipped.
     */
    RegistrationCallback resultListener;
    private Persistence persistence;
    private DeviceRegistrationRequest requestFactory;

    public DeviceRegistrationService(
            Persistence persistence,
            NetworkController networkController,
            DeviceRecognition deviceRecognition,
            CryptoService cryptoService,
            AccountHelper securityManager,
            Gson serializer,
            DeviceRegistrationRequest requestFactory) {
        this.persistence = persistence;
        this.networkController = networkController;
        this.deviceRecognition = deviceRecognition;
        this.cryptoService = cryptoService;
        this.securityManager = securityManager;
        this.serializer = serializer;
        this.requestFactory = requestFactory;
    }

    @Override
    public DataResponse postRegistrationRequest(String url, String serialized) {
        // A null URL or body fails fast with NullArgumentException instead of reaching the network
        // layer.
        if (url == null || serialized == null) {
            throw new NullArgumentException();
        }
        DataRequest request = requestFactory.buildDataRequest(url, serialized);
        return networkController.post(request);
    }

    /**
     * Builds the registration request with the device info and the client security definition.
     *
     * @return serialized request
     */
    String buildRegistrationRequest(AccountPairKey deviceKeys) {
        RegisterDeviceRequest request = new RegisterDeviceRequest();
        request.deviceInfo.os = deviceRecognition.getOs();
        request.deviceInfo.getSdk().version = "8.3.0";
        // With push service active, the phone id is the stored push registration id; otherwise it
        // falls back to the device fingerprint, which is also sent separately.
        request.deviceInfo.phoneId = deviceRecognition.isGCMPushServiceActive() ?
                persistence.get("registration_id", null) :
                deviceRecognition.getUuidDeviceFingerprint();
        request.deviceInfo.fingerprint = deviceRecognition.getUuidDeviceFingerprint();
        // The device model is appended to whatever model value the request already holds, so "X"
        // becomes "X(<Build.MODEL>)".
        request.deviceInfo.model = request.deviceInfo.model + String.format("(%s)", Build.MODEL);
        securityManager.populateClientSecurity(deviceKeys, request.securityDefinition);
        return serializer.toJson(request);
    }

    @Override
    public String getRequestBody(String qrCode, AccountPairKey keys) {
        String request = buildRegistrationRequest(keys);
        try {
            // The encryption key is the MD5 of everything after "code=": for ".../reg?code=AB12"
            // the hashed input is "AB12".
            String key = cryptoService.hashMd5(qrCode.substring(qrCode.indexOf("code=") + 5));
            return cryptoService.encryptWithKeyString(request, key);
        } catch (Exception e) {
            LogUtils.logWarningWithPriority(
                    DeviceRegistrationService.class.getCanonicalName(), "getRequestBody", e.getMessage(), LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
        }
        // Any failure while deriving the key or encrypting, including a null QR string, is logged,
        // and null is returned instead of a body.
        return null;
    }

    void notifyResponseCode(int errorCode) {
        if (resultListener != null) {
            resultListener.onError(errorCode);
        }
    }

    private void notifyRegistrationResult(
            AccountPairKey keySpecSet,
            long registrationTime,
            DataResponse response,
            String accountName,
            int type) {

        RegisterDeviceResponse registerDeviceResponse = requestFactory.
                parseRegisterResponse(response, accountName, "code=", cryptoService, serializer);

        if (resultListener != null) {
            resultListener.onSuccess(keySpecSet, registrationTime, accountName, registerDeviceResponse, type);
        }
    }

    @Override
    public void handleServerResponse(DataResponse response, AccountPairKey pairKey, String accountName, long registrationDateTime, int accountReferenceType) {
        // An empty response is treated as 500.
        int code = response.isEmpty() ? 500 : response.getCode();

        // Parsing and the success callback run only for 200 with non-empty data; an
        // IllegalStateException on that path turns the result into 500.
        if (code == 200 && !TextUtils.isEmpty(response.getData())) {
            try {
                notifyRegistrationResult(pairKey, registrationDateTime, response, accountName, accountReferenceType);
            } catch (IllegalStateException e) {
                code = 500;
            }
        }

        // The code is reported through onError on every path, including 200 after onSuccess has
        // run, so the listener always receives the final numeric result.
        notifyResponseCode(code);
    }

    @Override
    public void registerDevice(String keyUrl, AccountPairKey keys, int accountReferenceType) {
        // The request time is taken before the task starts and is carried through to
        // handleServerResponse as the registration date.
        long now = requestFactory.now();
        AsyncRequestTask<DataResponse> request = requestFactory.startRequest(now, keyUrl, keys, this, accountReferenceType);
        request.execute();
    }

    @Override
    public void setCallback(RegistrationCallback callback) {
        this.resultListener = callback;
    }


}
