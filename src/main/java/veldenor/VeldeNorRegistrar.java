/*
 * Builds device registration requests and sends device updates for stored accounts.
 * buildRegistrationRequest gathers fingerprint, SDK, push and app details plus an RSA public key
 * into a request builder. updateAccounts reuses it for each eligible account, wraps it in a
 * secured business request, posts it to the account's update URL, and maps the reply onto an
 * update-pending flag and an SDK notification. Each HTTP call returns its response in place, and
 * the callback runs once after the loop.
 */
package veldenor;

import api.AuthResponse;
import api.RegistrationRequestBuilder;
import api.RequestContext;
import callback.CompletionCallback;
import client.ClientConfig;
import config.ValueResolver;
import device.DeviceInfoSource;
import errors.SdkException;
import fingerprint.DeviceFingerprint;
import http.HttpResponse;
import keys.AccountKeys;
import logging.Logger;
import app.pairs.ContextPair;
import push.PushTokenProvider;
import app.registration.DeviceRegistrar;
import app.secure.SecureSessionStore;
import session.SessionHolder;
import utils.Base64Utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.DetectID;
import com.selrelix.didm_auth.common.registration.model.RegistrationServerResponse;
import com.selrelix.didm_auth.common.registration.model.request.SdkModel;
import com.selrelix.didm_auth.common.registration.payload.request.ClientSecurityDefinition;
import com.selrelix.didm_auth.common.registration.payload.request.RsaPublicKeyEntity;
import com.selrelix.didm_auth.common.registration.payload.request.SecurityDefinition;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessRequest;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class VeldeNorRegistrar {
    public final Context context;
    /**
     * Must be a DeviceFingerprint; buildRegistrationRequest casts it, and any other type throws
     * ClassCastException.
     */
    public final DeviceInfoSource deviceInfo;
    /**
     * Passed to SecureSessionStore together with an account's two key sets when a secured request
     * is built.
     */
    public final ClientConfig listener;
    public final Gson gson;
    public final Logger logger;
    /**
     * Supplies the SDK version, application name, push details and mobile id for the request.
     */
    public final ValueResolver config;
    /**
     * Sends the serialized update request to an account's URL through sendRequest.
     */
    public final DeviceRegistrar keyStore;
    /**
     * Its container decides exclusion, validity, URL and keys for each account; its updater stores
     * the update-pending flag.
     */
    public final ContextPair accountRepository;

    public VeldeNorRegistrar(
            Context context,
            DeviceInfoSource deviceInfo,
            ClientConfig listener,
            ContextPair accountRepository,
            Gson gson,
            Logger logger,
            ValueResolver config,
            DeviceRegistrar keyStore
    ) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.listener = listener;
        this.gson = gson;
        this.logger = logger;
        this.config = config;
        this.keyStore = keyStore;
        this.accountRepository = accountRepository;
    }

    /**
     * Fills the request context's device with data from the fingerprint, configuration and push
     * provider, then attaches the given key's modulus and exponent as the security definition.
     * Only the account lookup is inside a try/catch; failures in other steps reach the caller.
     */
    public final RegistrationRequestBuilder buildRegistrationRequest(RSAPublicKeySpec publicKeySpec) {
        RegistrationRequestBuilder requestBuilder = new RegistrationRequestBuilder();
        RequestContext requestContext = requestBuilder.getContext();
        DeviceFingerprint fingerprint = (DeviceFingerprint) deviceInfo;
        requestContext.setUuid(fingerprint.getUuidFingerprint());
        SessionHolder session = new SessionHolder();
        RequestContext sessionContext = requestBuilder.getContext();
        String androidVersion = fingerprint.getAndroidVersion();
        session.device.setOs(androidVersion);
        String sdkVersion = config.appInfo.getSdkVersion();
        SdkModel sdkModel = new SdkModel();
        sdkModel.setVersion(sdkVersion);
        session.device.setSdkModel(sdkModel);
        String appInstanceId = fingerprint.getUuidFingerprint();
        session.device.setAppInstanceID(appInstanceId);
        // The stored hash is the SHA-256 digest of the same UUID used for the uuid and the app
        // instance id.
        String fingerprintHash = DeviceFingerprint.hash(fingerprint.getUuidFingerprint(), "SHA-256");
        session.device.setFingerprintHash(fingerprintHash);
        PushTokenProvider pushInfo = config.pushInfo;
        String phoneId = pushInfo.getPhoneId();
        session.device.setPhoneId(phoneId);
        String pushProvider = pushInfo.getPushProvider();
        session.device.setPushNotificationProvider(pushProvider);
        String mobileId = config.getMobileId();
        session.device.setMobileID(mobileId);
        String applicationName = config.appInfo.getApplicationName();
        session.device.setApplicationName(applicationName);
        Context context = this.context;
        // The model is sent as the local part of the first Google account followed by the device model.
        String username = null;
        try {
            // Any exception while reading accounts is logged and leaves username null.
            Account[] googleAccounts = AccountManager.get(context).getAccountsByType("com.google");
            LinkedList<String> accountNames = new LinkedList<>();
            for (Account googleAccount : googleAccounts) {
                accountNames.add(googleAccount.name);
            }
            if (!accountNames.isEmpty() && accountNames.get(0) != null) {
                String[] nameParts = accountNames.get(0).split("@");
                if (nameParts.length > 0) {
                    String localPart = nameParts[0];
                    if (localPart != null) {
                        username = localPart;
                    }
                }
            }
        } catch (Exception exception) {
            AppLogger.log(logger.getClass().getCanonicalName(), "getUsername", exception.getMessage(), 2);
        }
        // Example: username user and model ModelX give "user (ModelX)"; with no username the
        // result is just "(ModelX)".
        String usernamePrefix = username != null ? username.concat(" ") : "";
        String deviceModel = "(" + Build.MODEL + ")";
        String model = usernamePrefix + deviceModel;
        session.device.setModel(model);
        // Only the device is copied into the context; session itself is not kept.
        sessionContext.device = session.device;
        // Modulus and exponent are sent as decimal strings, the default of BigInteger.toString().
        RsaPublicKeyEntity publicKeyEntity = new RsaPublicKeyEntity(
                publicKeySpec.getModulus().toString(),
                publicKeySpec.getPublicExponent().toString()
        );
        ClientSecurityDefinition securityDefinition = new ClientSecurityDefinition(publicKeyEntity);
        requestBuilder.setSecurityDefinition(new SecurityDefinition(securityDefinition));
        return requestBuilder;
    }

    /**
     * Handles the accounts in list order and calls callback.onComplete once at the end; an empty
     * list completes at once. A checked key or SDK error while building a request is caught for
     * that account, but an unchecked exception from the loop escapes before the callback runs.
     */
    public final void updateAccounts(CompletionCallback callback, List accounts) {
        if (accounts.isEmpty()) {
            callback.onComplete();
            return;
        }

        for (com.selrelix.didm_auth.common.account.entities.Account account
                : (List<com.selrelix.didm_auth.common.account.entities.Account>) accounts) {
            // Excluded accounts are skipped with no logging and no change to their pending flag.
            if (accountRepository.container.isExcluded(account)) {
                continue;
            }

            if (accountRepository.container.isValidContainer(account)) {
                String url = accountRepository.container.getAccountUrl(account);
                // A null or empty URL is logged, and the account gets no request, notification or
                // flag change.
                if (TextUtils.isEmpty(url)) {
                    AppLogger.log(
                            VeldeNorRegistrar.class.getCanonicalName(),
                            "updateAccount",
                            "Null account url",
                            1
                    );
                } else {
                    // Keeps the URL up to the query mark and asks for the update operation.
                    String queryParams = url.indexOf('?') < 0 ? url + "?" : url.substring(0, url.indexOf('?') + 1);

                    url = queryParams + "&operation=update";

                    // Example: a/b?x=1 keeps a/b?, gains &operation=update, and once every & is
                    // removed becomes a/b?operation=update; a/b without a query gives the same
                    // result.
                    url = url.replace("&", "");

                    String updateurl = url;
                    // The session key set supplies the public key placed in the request; both sets
                    // go into the SecureSessionStore that secures it.
                    AccountKeys sessionKeys = accountRepository.container.getSessionKeys(account);
                    AccountKeys registrationkeys = accountRepository.container.getAccountKeys(account);
                    AuthResponse authResponse = null;
                    BusinessRequest businessRequest;

                    try {
                        if (accountRepository.container.isValidContainer(account)) {
                            SecureSessionStore sessionStore = new SecureSessionStore(this.listener, registrationkeys, sessionKeys);
                            RegistrationRequestBuilder updateRequestBuilder = this.buildRegistrationRequest(sessionKeys.getPublicKeySpec());
                            businessRequest = sessionStore.buildBusinessRequest(updateRequestBuilder);
                        } else {
                            AppLogger.log(
                                    VeldeNorRegistrar.class.getCanonicalName(),
                                    "AccountContainerException",
                                    "Invalid AccountContainer",
                                    2
                            );
                            businessRequest = null;
                        }
                    } catch (SdkException | NoSuchAlgorithmException | InvalidKeySpecException exception) {
                        AppLogger.log(
                                VeldeNorRegistrar.class.getCanonicalName(),
                                "getUpdateRequest",
                                "getUpdateRequest",
                                1
                        );
                        businessRequest = null;
                    }

                    if (businessRequest != null) {
                        // Fixed headers: a versioned Accept media type, and a JSON Content-Type
                        // for the body serialized by Gson.
                        HashMap initialHeaders = new HashMap();

                        initialHeaders.put("Accept", "application/vnd.detectid.v9+json");
                        initialHeaders.put("Content-Type", "application/json");

                        String serializedRequest = this.gson.toJson(businessRequest);
                        HttpResponse serverResponse = this.keyStore.sendRequest(
                                updateurl,
                                serializedRequest,
                                initialHeaders
                        );

                        authResponse = new AuthResponse();
                        // The body is Base64-decoded before JSON parsing; a null response or body
                        // keeps the newly created AuthResponse, and its getters then drive the
                        // checks below.
                        if (serverResponse != null && serverResponse.getBody() != null) {
                            String decodedBody = Base64Utils.decode(serverResponse.getBody());
                            authResponse = (AuthResponse) AppLogger.fromJson(AuthResponse.class, decodedBody);
                        }

                        // The registration date is used only in the success log message.
                        String registrationDate = Long.toString(account.getRegistrationDate());
                        if (authResponse != null && authResponse.getRegistrationResponse() != null && authResponse.getRegistrationResponse().getResponseCodeType() != null) {
                            // These branches only log; the pending flag and the notification are
                            // decided further down from the same response code.
                            if (RegistrationServerResponse.SUCCESS_OPERATION.getValue().equals(authResponse.getRegistrationResponse().getResponseCodeType())) {
                                Log.e(
                                        "PUSH_AUTH_API",
                                        "Upddate PhoneId process was successfull for account :" + registrationDate
                                );
                            } else {
                                Log.e(
                                        "PUSH_AUTH_API",
                                        "Update PhoneId process failed with error code :"
                                                + authResponse.getRegistrationResponse().getResponseCodeType()
                                );
                            }
                        } else {
                            Log.e(
                                    "PUSH_AUTH_API",
                                    "Update PhoneId process failed, wrong server response"
                            );
                        }
                    }

                    // Identifier of the account, passed with every outcome notification.
                    String applicationName = Base64Utils.getAccountIdentifier(account);
                    Context context = this.context;

                    // Only a response that carries a code reaches these branches, and each one
                    // ends with continue, so the fallback below is skipped.
                    if (authResponse != null && authResponse.getRegistrationResponse() != null && authResponse.getRegistrationResponse().getResponseCodeType() != null) {
                        // Code 88 sets the account pending without notifying the SDK.
                        if (authResponse.getRegistrationResponse().getResponseCodeType().equals("88")) {
                            accountRepository.updater.setUpdatePending(account, true);
                            continue;
                        }

                        // Code 1020 is logged as success, reported with 1020, and clears the
                        // pending flag.
                        if (authResponse.getRegistrationResponse() != null
                                && !TextUtils.isEmpty(authResponse.getRegistrationResponse().getResponseCodeType())
                                && authResponse.getRegistrationResponse().getResponseCodeType().equals("1020")) {
                            AppLogger.log(
                                    VeldeNorRegistrar.class.getCanonicalName(),
                                    "onSuccessfulUpdate",
                                    "Success!",
                                    4
                            );

                            DetectID.sdk(context).onDeviceFingerprintUpdated(
                                    applicationName,
                                    "1020"
                            );

                            accountRepository.updater.setUpdatePending(account, false);
                            continue;
                        }

                        // Any other code is reported as 99 and leaves the account pending.
                        DetectID.sdk(context).onDeviceFingerprintUpdated(
                                applicationName,
                                "99"
                        );

                        accountRepository.updater.setUpdatePending(account, true);
                        continue;
                    }

                    // Reached when no request was sent or the response lacked a code; this is
                    // handled like an unknown code.
                    DetectID.sdk(context).onDeviceFingerprintUpdated(
                            applicationName,
                            "99"
                    );

                    accountRepository.updater.setUpdatePending(account, true);
                }
            } else {
                // Accounts whose container is not valid are only logged.
                AppLogger.log(
                        VeldeNorRegistrar.class.getCanonicalName(),
                        "AccountContainerException",
                        "Invalid AccountContainer",
                        2
                );
            }
        }

        // Runs once after the loop, however the individual accounts fared, unless an exception
        // escaped the loop.
        callback.onComplete();

    }
}
