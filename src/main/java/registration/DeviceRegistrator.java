/*
 * Activates a device account from an activation URL in two server round trips, reporting the
 * outcome through an optional listener and result handler. registerWithUrl checks the URL and
 * generates an RSA key pair. It sends that pair's public key in a first request and reads the
 * server's RSA public key from the reply. Both keys are cached under the hashed URL in a KeyCache,
 * and that cache goes to a RegistrationFlow, which performs the second request. On a successful
 * second reply an Account and AccountContainer carrying both keys are built and handed to
 * accountManager. Each explicit failure branch ends in notifyFailure, directly or through
 * handleErrorResponse, which maps an HTTP status to the error reported.
 */
package registration;

import util.UrlHasher;
import util.KeyCache;
import util.KeyManager;
import app.sdk.auth.AuthManager;
import client.ClientConfig;
import client.CryptoEngine;
import deviceinfo.DeviceInfoSource;
import fingerprint.DeviceFingerprint;
import keys.AccountKeys;
import app.pairs.ContextPair;
import app.registration.DeviceRegistrar;
import errorcodes.ErrorCode;
import exceptions.SdkException;
import providers.AppComponentProvider;
import providers.RegistrationFlow;
import registration2.RegistrationState;
import http.HttpResponse;
import config.ValueResolver;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;

import android.text.TextUtils;

import androidx.fragment.app.j_2;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.account.entities.AccountContainer;
import com.selrelix.didm_auth.common.exceptions.BadURL;
import com.selrelix.didm_auth.common.exceptions.ErrorAsymmetricKey;
import com.selrelix.didm_auth.common.exceptions.ErrorParsingRequest;
import com.selrelix.didm_auth.common.exceptions.ErrorParsingResponse;
import com.selrelix.didm_auth.common.exceptions.ServerError;
import com.selrelix.didm_auth.common.exceptions.ServerUnreachable;
import com.selrelix.didm_auth.common.handler.EnrollmentResultHandler;
import com.selrelix.didm_auth.common.registration.listener.DeviceRegistrationServerResponseListener;
import com.selrelix.didm_auth.common.registration.model.RegistrationServerResponse;
import com.selrelix.didm_auth.common.registration.model.request.RegistrationRequest;
import com.selrelix.didm_auth.common.registration.model.response.FirstStepRegistrationResponse;
import com.selrelix.didm_auth.common.registration.model.response.SecondStepRegistrationResponse;
import com.selrelix.didm_auth.common.registration.payload.request.ClientSecurityDefinition;
import com.selrelix.didm_auth.common.registration.payload.request.RegisterDeviceRequest;
import com.selrelix.didm_auth.common.registration.payload.request.RsaPublicKeyEntity;
import com.selrelix.didm_auth.common.registration.payload.request.SecurityDefinition;
import com.selrelix.didm_auth.common.registration.payload.response.AdditionalDefinition;
import com.selrelix.didm_auth.common.registration.payload.response.RegisterDeviceResponse;
import com.selrelix.didm_auth.common.registration.payload.response.ResponseCode;
import com.selrelix.didm_auth.common.registration.payload.response.ServiceDefinition;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.spec.RSAPublicKeySpec;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds only constructor-injected collaborators plus two mutable callback fields that callers
 * assign after construction.
 */
public final class DeviceRegistrator implements RegistrationHolder {

    /**
     * Also cast to DeviceFingerprint to get the fingerprint for the masked app instance id, and
     * passed on to RegistrationFlow.
     */
    public final DeviceInfoSource context;
    /**
     * Cast to CryptoEngine in registerWithUrl to reach its authManager, and passed on to
     * RegistrationFlow for the second step.
     */
    public final ClientConfig sessionProvider;
    public final Gson gson;
    /**
     * Not read here directly; only forwarded to RegistrationFlow.
     */
    public final ValueResolver keyStore;
    /**
     * Its first element is cast and given the new Account; its second receives the
     * AccountContainer on success.
     */
    public final ContextPair accountManager;
    /**
     * Public and not set by the constructor; while null, success and failure are only logged,
     * never delivered.
     */
    public EnrollmentResultHandler resultHandler;
    /**
     * Receives status codes as strings; null is allowed and every notify method checks for it.
     */
    public DeviceRegistrationServerResponseListener listener;

    /**
     * Sends the first-step request directly and is handed to RegistrationFlow for the second step.
     */
    public final DeviceRegistrar httpClient;

    /**
     * Both callback fields stay null here, so callers must assign them before registerWithUrl to
     * hear about the result.
     */
    public DeviceRegistrator(DeviceInfoSource context,
                             ClientConfig sessionProvider,
                             ContextPair accountManager,
                             Gson gson,
                             KeyManager keyManager,
                             ValueResolver keyStore,
                             DeviceRegistrar httpClient) {
        this.context = context;
        this.sessionProvider = sessionProvider;
        this.gson = gson;
        this.keyStore = keyStore;
        this.accountManager = accountManager;
        this.httpClient = httpClient;
    }

    public final void notifyServerResponse(int code) {
        if (listener != null) {
            // The status is sent as its decimal text, so a status of 500 arrives as "500".
            listener.onRegistrationServerResponse(String.valueOf(code));
        }
    }

    public final void notifyServiceError() {
        if (listener != null) {
            // Sends the fixed SERVICE_ERROR value rather than a numeric status.
            listener.onRegistrationServerResponse(RegistrationServerResponse.SERVICE_ERROR.getValue());
        }
    }

    /**
     * The handler is told first, and the error is then logged at level 2 whether or not a handler
     * exists; exception must be non-null because getClass is called on it.
     */
    public final void notifyFailure(SdkException exception) {
        if (resultHandler != null) {
            resultHandler.onFailure(exception);
        }
        AppLogger.logError(
                DeviceRegistrator.class.getCanonicalName(),
                exception.getClass().getName(),
                exception.getMessage(),
                2
        );
    }

    public final void handleErrorResponse(HttpResponse initialResponse) {
        // A status of zero or below, or a success status, means the transport was fine but the
        // body could not be used. For example, a success reply whose server key fails the checks
        // in registerWithUrl lands here and is reported as a parsing error with SDK_ERROR.
        if (initialResponse.getCode() <= 0 || initialResponse.getCode() == Integer.parseInt(RegistrationServerResponse.SUCCESS.getValue())
                || initialResponse.getCode() == Integer.parseInt(RegistrationServerResponse.SUCCESS_OPERATION.getValue())) {
            notifyFailure(new ErrorParsingResponse(ErrorCode.ERROR_PARSING_RESPONSE));
            // Here the failure is raised before the listener hears SDK_ERROR, while the last
            // branch notifies the listener first.
            notifyServerResponse(Integer.parseInt(RegistrationServerResponse.SDK_ERROR.getValue()));
        } else if (initialResponse.getCode() == 83) {
            // 83 means the server could not be reached
            notifyFailure(new ServerUnreachable(ErrorCode.ERROR_UNREACHABLE));
        } else {
            // Any other status is forwarded as-is, and the ServerError carries both the body text
            // and the status.
            notifyServerResponse(initialResponse.getCode());
            notifyFailure(new ServerError(initialResponse.getBody(), initialResponse.getCode()));
        }
    }

    /**
     * attempt ends up as the account's registration method; url is both the request target and,
     * once hashed, the key for every KeyCache entry.
     */
    public final void registerWithUrl(int attempt, String url) {
        if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("http")) {
            int codeIndex = url.indexOf("code=");
            String code = codeIndex >= 0 ? url.substring(codeIndex + "code=".length()) : null;

            // Both a URL ending in "code=" and one with no code parameter stop here with
            // MISSING_PARAMETER and BadURL.
            if (code == null || code.equals("")) {
                notifyServerResponse(Integer.parseInt(RegistrationServerResponse.MISSING_PARAMETER.getValue()));
                notifyFailure(new BadURL(ErrorCode.BAD_URL));
                return;
            }

            // A new cache is created on every call and is later passed to RegistrationFlow, so
            // both steps share it.
            KeyCache keyCache = new KeyCache();
            DeviceInfoSource deviceContext = context;

            AuthManager authManager = ((CryptoEngine) sessionProvider).authManager;
            // A key pair is generated on every call; the branch below stores it only when the
            // cache has no entry for this URL's hash, otherwise the cached pair is used.
            AccountKeys keys = AuthManager.generateRsaKeyPair();
            // The SDK key pair is cached per hashed activation URL
            if (keyCache.sdkKeys == null) {
                keyCache.sdkKeys = new HashMap<>();
                keyCache.sdkKeys.put(UrlHasher.hash(url), keys);
            } else if (!keyCache.sdkKeys.containsKey(UrlHasher.hash(url))) {
                keyCache.sdkKeys.put(UrlHasher.hash(url), keys);
            }

            // The pair is read back by hash so the key sent is exactly the one kept in the cache
            // for the second step and the container.
            AccountKeys sdkPairKey2048 = (AccountKeys) keyCache.sdkKeys.get(UrlHasher.hash(url));
            RegisterDeviceRequest requestPayload = new RegisterDeviceRequest();
            RSAPublicKeySpec spec = sdkPairKey2048.getKeySpec();
            // The public key travels as decimal strings of modulus and exponent, wrapped in
            // ClientSecurityDefinition inside SecurityDefinition.
            String modulus = spec.getModulus().toString();
            String exponent = spec.getPublicExponent().toString();
            ClientSecurityDefinition securityDefinition = new ClientSecurityDefinition(new RsaPublicKeyEntity(modulus, exponent));
            requestPayload.setSecurityDefinition(new SecurityDefinition(securityDefinition));

            RegistrationRequest request = (RegistrationRequest) gson.b(RegistrationRequest.class, gson.h(requestPayload));
            try {
                // A failure getting or masking the fingerprint is only logged, and the request is
                // still sent.
                request.setMaskedAppInstanceID(AppComponentProvider.maskAppInstanceId(((DeviceFingerprint) deviceContext).getUuidFingerprint()));
            } catch (Exception e) {
                AppLogger.logError(
                        AppComponentProvider.class.getCanonicalName(),
                        "getRequestBody",
                        e.getMessage(),
                        2
                );
            }
            String encodedRequest = gson.h(request);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/vnd.detectid.v8");
            headers.put("Content-Type", "application/json");

            DeviceRegistrar httpClient = this.httpClient;
            // First step: a single call whose status and body drive every branch below.
            HttpResponse response = httpClient.sendRequest(url, encodedRequest, headers);

            // Any status other than the two success values goes straight to handleErrorResponse in
            // the final else.
            if (response.getCode() == Integer.parseInt(RegistrationServerResponse.SUCCESS.getValue())
                    || response.getCode() == Integer.parseInt(RegistrationServerResponse.SUCCESS_OPERATION.getValue())) {
                FirstStepRegistrationResponse firstStep = (FirstStepRegistrationResponse) AppComponentProvider.parseResponse(response);
                // Each level of the nested server key is null-checked; any gap falls to
                // handleErrorResponse, which with a success status reports a parsing error.
                if (firstStep != null
                        && firstStep.getSecurityDefinition() != null
                        && firstStep.getSecurityDefinition().getServerSecurityDefinition() != null
                        && firstStep.getSecurityDefinition().getServerSecurityDefinition().getRsaPublicKeyEntity() != null) {
                    String exponentValue = firstStep.getSecurityDefinition().getServerSecurityDefinition().getRsaPublicKeyEntity().getExponent();
                    String modulusValue = firstStep.getSecurityDefinition().getServerSecurityDefinition().getRsaPublicKeyEntity().getModulus();
                    try {
                        // These parses only validate: text such as "12a" or an empty string throws
                        // NumberFormatException and is reported through handleErrorResponse.
                        new BigInteger(exponentValue);
                        new BigInteger(modulusValue);
                    } catch (NumberFormatException ignored) {
                        handleErrorResponse(response);
                        return;
                    }

                    if (!exponentValue.isEmpty() && !modulusValue.isEmpty()) {
                        // The body is parsed again, and the server key is built from this second
                        // parse.
                        FirstStepRegistrationResponse registrationResponse = (FirstStepRegistrationResponse) AppComponentProvider.parseResponse(response);
                        AccountKeys publicServerKey2048 = new AccountKeys();
                        BigInteger modulusBigInt = new BigInteger(registrationResponse.getSecurityDefinition().getServerSecurityDefinition().getRsaPublicKeyEntity().getModulus());
                        BigInteger exponentBigInt = new BigInteger(registrationResponse.getSecurityDefinition().getServerSecurityDefinition().getRsaPublicKeyEntity().getExponent());
                        // The server public key is rebuilt from the validated decimal modulus and
                        // exponent.
                        publicServerKey2048.setKeySpec(new RSAPublicKeySpec(modulusBigInt, exponentBigInt));

                        String hashedUrl = UrlHasher.hash(url);
                        if (keyCache.serverKeys == null) {
                            keyCache.serverKeys = new HashMap<>();
                        }
                        // Stored under the same hashed URL as the SDK pair, replacing any earlier
                        // server key for it, so RegistrationFlow and the container find both keys
                        // in one cache.
                        keyCache.serverKeys.put(hashedUrl, publicServerKey2048);

                        ClientConfig sessionProvider = this.sessionProvider;
                        ValueResolver keyStore = this.keyStore;
                        DeviceInfoSource context = this.context;

                        // Second step: the request is sent using the exchanged keys
                        RegistrationFlow flow = new RegistrationFlow(context, sessionProvider, gson, keyStore, httpClient);

                        HttpResponse finalResponse;
                        // Asymmetric-key failures get their own error, and any other SdkException
                        // is reported as a request parsing error; in both cases the listener hears
                        // SDK_ERROR first.
                        try {
                            finalResponse = flow.execute(url, keyCache);
                        } catch (ErrorAsymmetricKey e) {
                            notifyServerResponse(Integer.parseInt(RegistrationServerResponse.SDK_ERROR.getValue()));
                            notifyFailure(new ErrorAsymmetricKey(ErrorCode.ERROR_ASYMMETRIC_KEY));
                            return;
                        } catch (SdkException e) {
                            notifyServerResponse(Integer.parseInt(RegistrationServerResponse.SDK_ERROR.getValue()));
                            notifyFailure(new ErrorParsingRequest(ErrorCode.ERROR_PARSING_REQUEST));
                            return;
                        }

                        // A null second-step response is handled at the matching else with
                        // SDK_ERROR and a parsing error.
                        if (finalResponse != null) {
                            if (finalResponse.getCode() == Integer.parseInt(RegistrationServerResponse.SUCCESS.getValue())
                                    || finalResponse.getCode() == Integer.parseInt(RegistrationServerResponse.SUCCESS_OPERATION.getValue())) {
                                SecondStepRegistrationResponse secondStep = null;
                                try {
                                    // Parse failures are swallowed, leaving null, which sends the
                                    // success-status response to handleErrorResponse and so
                                    // reports a parsing error.
                                    secondStep = (SecondStepRegistrationResponse) flow.parseSecondStep(finalResponse);
                                } catch (SdkException ignored) {
                                }

                                if (secondStep != null && secondStep.getServiceDefinition() != null) {
                                    SecondStepRegistrationResponse secondStepResponse = null;
                                    try {
                                        // The body is parsed a second time, and this result
                                        // supplies the service definition fields below.
                                        secondStepResponse = (SecondStepRegistrationResponse) flow.parseSecondStep(finalResponse);
                                    } catch (SdkException ignored) {
                                    }

                                    if (secondStepResponse != null) {
                                        // Both keys are read back from the cache by hash so they
                                        // can be attached to the container.
                                        AccountKeys serverKey = (AccountKeys) keyCache.serverKeys.get(UrlHasher.hash(url));
                                        AccountKeys sdkKey = (AccountKeys) keyCache.sdkKeys.get(UrlHasher.hash(url));
                                        RegisterDeviceResponse deviceResponse = new RegisterDeviceResponse();
                                        deviceResponse.setResponse(new ResponseCode());
                                        // The code is set to SUCCESS even when the server answered
                                        // SUCCESS_OPERATION, so the listener always hears SUCCESS
                                        // on this path.
                                        deviceResponse.getResponse().setResponseCodeType(RegistrationServerResponse.SUCCESS.getValue());
                                        deviceResponse.getResponse().setResponseCodeTypeDescription("");
                                        deviceResponse.setServiceDefinition(new ServiceDefinition());
                                        deviceResponse.getServiceDefinition().setAdditionalDefinitions(secondStepResponse.getServiceDefinition().getAdditionalDefinitions());
                                        deviceResponse.getServiceDefinition().setAuthenticationFactors(secondStepResponse.getServiceDefinition().getAuthenticationFactors());
                                        deviceResponse.getServiceDefinition().setOrganizationName(secondStepResponse.getServiceDefinition().getOrganizationName());
                                        // The security definition comes from the first-step
                                        // response, not the second.
                                        deviceResponse.getServiceDefinition().setSecurityDefinition(registrationResponse.getSecurityDefinition());

                                        // Milliseconds since the epoch; this becomes the account's
                                        // registration date.
                                        long timestamp = new Date().getTime();
                                        RegistrationState state = new RegistrationState();
                                        state.timestamp = timestamp;
                                        state.response = deviceResponse;
                                        state.attempts = attempt;
                                        // The full activation URL, including its code, is kept as
                                        // the token and then as the account's activation URL.
                                        state.token = url;

                                        Account account = new Account();
                                        account.setOrganizationName(state.response.getServiceDefinition().getOrganizationName());
                                        account.setRegistrationDate(state.timestamp);
                                        // The attempt argument passed to registerWithUrl is stored
                                        // as the registration method.
                                        account.setRegistrationMethod(state.attempts);
                                        account.setActivationUrl(state.token);

                                        // Factor ids: 1 push, 2 QR, 3 OTP
                                        for (AdditionalDefinition definition : state.response.getServiceDefinition().getAuthenticationFactors()) {
                                            // Ids outside 1 to 3 are ignored, and status must
                                            // equal "ACTIVE" exactly, with case significant.
                                            switch (definition.getId()) {
                                                case 1:
                                                    if (definition.getStatus().equals("ACTIVE")) {
                                                        account.setActiveVeldeNor(true);
                                                    }
                                                    break;
                                                case 2:
                                                    if (definition.getStatus().equals("ACTIVE")) {
                                                        account.setActiveQRAuth(true);
                                                    }
                                                    break;
                                                case 3:
                                                    if (definition.getStatus().equals("ACTIVE")) {
                                                        account.setActiveOTPAuth(true);
                                                    }
                                                    break;
                                            }
                                        }

                                        for (AdditionalDefinition definition : state.response.getServiceDefinition().getAdditionalDefinitions()) {
                                            // Only id 4 in the additional definitions counts, and
                                            // the loop stops at the first active match.
                                            if (definition.getId() == 4 && definition.getStatus().equals("ACTIVE")) {
                                                account.setActivePushAlert(true);
                                                break;
                                            }
                                        }

                                        // The container keeps the account, the service definition
                                        // and the URL; both RSA keys are attached next.
                                        AccountContainer accountContainer = new AccountContainer(
                                                account,
                                                deviceResponse.getServiceDefinition(),
                                                url
                                        );
                                        accountContainer.setSdkPairKey2048(sdkKey);
                                        accountContainer.setPublicServerKey2048(serverKey);

                                        ((j_2) accountManager.first).s(account);
                                        // The second element of accountManager takes the
                                        // container, after the first has received the account.
                                        accountManager.second.addContainer(accountContainer);

                                        // SUCCESS is parsed to an int here and turned back into
                                        // text by notifyServerResponse.
                                        notifyServerResponse(Integer.parseInt(deviceResponse.getResponse().getResponseCodeType()));
                                        if (resultHandler != null) {
                                            // Success is reported only after the account and
                                            // container have been handed over.
                                            resultHandler.onSuccess();
                                        }
                                    } else {
                                        // A null from the second parse is treated like any
                                        // unusable success response.
                                        handleErrorResponse(finalResponse);
                                    }
                                } else {
                                    // A second-step body without a service definition is reported
                                    // through the status mapping.
                                    handleErrorResponse(finalResponse);
                                }
                            } else {
                                // A non-success second-step status is forwarded to the listener
                                // and raised as a ServerError.
                                handleErrorResponse(finalResponse);
                            }
                        } else {
                            // No second-step response at all is reported as an SDK-side parsing
                            // failure.
                            notifyServerResponse(Integer.parseInt(RegistrationServerResponse.SDK_ERROR.getValue()));
                            notifyFailure(new ErrorParsingResponse(ErrorCode.ERROR_PARSING_RESPONSE));
                        }
                    } else {
                        // Empty exponent or modulus text is routed to the same error mapping as
                        // other unusable first-step bodies.
                        handleErrorResponse(response);
                    }
                } else {
                    // A first-step body missing any part of the server key ends here.
                    handleErrorResponse(response);
                }
            } else {
                // A non-success first-step status is forwarded to the listener and raised as a
                // ServerError.
                handleErrorResponse(response);
            }
        } else {
            // A URL that is empty or lacks "http" gets the same MISSING_PARAMETER and BadURL as a
            // missing code.
            notifyServerResponse(Integer.parseInt(RegistrationServerResponse.MISSING_PARAMETER.getValue()));
            notifyFailure(new BadURL(ErrorCode.BAD_URL));
        }
    }
}
