/*
 * Implements the SDK's common entry point. Initialization stores the DID server URL in persistence
 * and, when a version URL can be built, starts a DeviceInitRequest. A parsed version response sets
 * IS_SDK_SUPPORTED_VERSION and calls the InitParams listener. Push maps are checked and processed
 * by veldeNorHandler, with a PushTransactionListener set as its callback that calls back into the
 * package-private face handlers here. Face transactions are saved as Gson JSON and then either
 * open an activity directly or go to pushNotifier. All state lives in the shared Persistence,
 * which setPersistence can replace at any time.
 */
package net.teldalix.did.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import com.google.gson.Gson;

import java.util.Map;

import net.teldalix.did.DetectID;
import net.teldalix.did.client.FingerprintAccountChecker;
import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.config.ServerUrls;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.common.exception.SdkException;
import net.teldalix.did.common.factory.DeviceInitRequest;
import net.teldalix.did.common.model.contract.ContractOptions;
import net.teldalix.did.common.model.contract.InitParams;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.PushNotifier;
import net.teldalix.did.face_auth.registration.FaceRegistrationActivity;
import net.teldalix.did.face_auth.transaction.FaceAuthenticationActivity;
import net.teldalix.did.inbox.TransactionInboxAPI;
import net.teldalix.did.libs.ActivityTracker;
import net.teldalix.did.push_auth.VeldeNorController;
import net.teldalix.did.push_auth.handler.VeldeNorHandler;
import net.teldalix.did.push_auth.handler.UpdateAccountTask;
import net.teldalix.did.push_auth.errors.HandlerConfigException;
import me.leolin.shortcutbadger.ShortcutBadger;

public class CommonAPIImpl implements CommonAPI2 {

    private final Context context;
    /**
     * Non-final and package-private. setPersistence replaces it and PushTransactionListener reads
     * it directly, so every put goes to whichever store is current at call time.
     */
    Persistence persistence;
    private final TransactionInboxAPI inboxApi;

    final VeldeNorController veldeNorController;
    final VeldeNorHandler veldeNorHandler;
    
    final FaceAuthenticationController faceAuthController;
    private final PushNotifier pushNotifier;

    final TokensController tokensController;

    final DeviceRegistrationApi registrationHandler;
    private final CryptoService tokenHandler;
    final AccountManager2 account;
    private final DeviceRecognition deviceRecognition;

    private final TransactionApi sdkVersionHandler;

    // Passed along when the device information is updated
    private BroadcastRegistry completionCallback;
    /**
     * Created on first need by initDeviceInformation and reused afterwards. It stays null while
     * deviceRecognition reports an updated fingerprint.
     */
    private DetectID detectId;

    public CommonAPIImpl(Context context,
                         Persistence persistence,
                         AccountManager2 account,
                         FaceAuthenticationController faceAuthController,
                         TransactionInboxAPI inboxApi,
                         VeldeNorController veldeNorController,
                         DeviceRegistrationApi registrationHandler,
                         VeldeNorHandler veldeNorHandler,
                         DeviceRecognition deviceRecognition,
                         CryptoService tokenHandler,
                         TokensController tokensController,
                         PushNotifier pushNotifier,
                         TransactionApi sdkVersionHandler,
                         BroadcastRegistry completionCallback) {
        this.context = context;
        this.persistence = persistence;
        this.account = account;
        this.faceAuthController = faceAuthController;
        this.inboxApi = inboxApi;
        this.veldeNorController = veldeNorController;
        this.registrationHandler = registrationHandler;
        this.veldeNorHandler = veldeNorHandler;
        this.deviceRecognition = deviceRecognition;
        this.tokenHandler = tokenHandler;
        this.tokensController = tokensController;
        this.pushNotifier = pushNotifier;
        this.sdkVersionHandler = sdkVersionHandler;
        this.completionCallback = completionCallback;
    }

    /**
     * Resets the inbox badge unless reset_badge_number is stored as false. Because true is passed
     * as the default, an unset key still resets it.
     */
    public void resetBadgeCount()
    {
        if(persistence.get("reset_badge_number",true)) {
            inboxApi.resetBadgeNumber();
        }

    }
    @Override
    public InitParams createInitParams() {
        // Builds params without setting any builder option, so every value is whatever the builder
        // leaves by default.
        return new InitParams.InitParamsBuilder().build();
    }

    /**
     * Encrypts the face ID config URL under a freshly generated AES key and stores the key
     * alongside it. The value extracted from the URL is stored as it is.
     */
    public void saveTransactionConfig(TransactionInfo transaction)
    {
        String encrtypedKey =  tokenHandler.generateRandomAesKeyHash();
        String encriptedUrl = tokenHandler.encryptWithKeyString(transaction.urlToConfigFaceID,encrtypedKey);
        String encriptedToken = ServerUrls.extractValue(transaction.urlToConfigFaceID);
        persistence.put("push_notification_url_config",encriptedUrl);
        persistence.put("push_notification_new_token_config",encriptedToken);
        persistence.put("push_notification_key",encrtypedKey);

        // push_notification_token_config is written only while it is absent. Later transactions
        // refresh only push_notification_new_token_config, so the first token and the latest token
        // can differ.
        if (persistence.get("push_notification_token_config",null) == null) {
            persistence.put("push_notification_token_config",ServerUrls.extractValue(transaction.urlToConfigFaceID) );
        }
    }
    
    @Deprecated
    @Override
    public void initialize(InitParams details) {
        // The steps run in this order: the fingerprint validity check, the device information
        // update, the badge reset, the server configuration with its version check, and then the
        // installed-app scan.
        runFingerprintSetupIfNeeded();
        initDeviceInformation();
        resetBadgeCount();
        configureDidServer(details);
        veldeNorController.scanInstalledApps();
    }

    void runFingerprintSetupIfNeeded() {
        // Runs only when fingerprint_valid has never been stored. Once any value exists, even
        // false, the checker is skipped.
        if (!persistence.contains("fingerprint_valid")) {
            FingerprintAccountChecker fingerprintAccountChecker = new FingerprintAccountChecker(context, persistence, deviceRecognition, tokenHandler);
            fingerprintAccountChecker.updateFingerprintValidity();
        }
    }

    void initDeviceInformation() {
        // The whole update is skipped when deviceRecognition already reports an updated
        // fingerprint.
        if (isFingerprintNotUpdated()) {
            if (detectId == null) detectId = DetectID.sdk(context);
            // Passes null as the first argument and hands over the completionCallback given to the
            // constructor.
            detectId.updateDeviceInformation(null, completionCallback);
        }
    }

    private boolean isFingerprintNotUpdated() {
        return !deviceRecognition.hasUpdatedFingerprint();
    }

    /**
     * Returns the version URL that ServerUrls builds from the context and the stored values, not a
     * stored response. validateSdkVersion treats a null result as a bad initialization.
     */
    public String getStoredSdkVersionResponse() {
        return ServerUrls.buildVersionUrl(context, persistence);
    }

    @Override
    public void saveRegistrationId(String regId) {
        // Throws SdkException if the package manager cannot find this app's own package.
        int appVersion = getAppVersionCode(context);
        Log.i("DID_AUTH_SDK", "DIDPush - Saving regId on app version " + appVersion);
        Log.i("DID_AUTH_SDK", "DIDPush - reg ID = success");

        String previousPhoneId = persistence.get("registration_id", null);

        // The UpdateAccountTask starts when no ID was stored before or when the new ID differs.
        // Example: stored abc with new abc starts no task, while a stored null starts one.
        if(previousPhoneId == null || !previousPhoneId.equals(regId)) {
            Log.i("DID_AUTH_SDK", "DIDPush - PhoneId has been changed, try to update information account on DID");
            new AsyncRequestTask<>(new UpdateAccountTask(registrationHandler)).execute();
        }

        // These writes happen on every call, even for an unchanged ID. So push_service_enable is
        // forced back to true and appVersion follows the current build.
        persistence.put("registration_id", regId);
        persistence.put("push_service_enable", true);

        persistence.put("appVersion", appVersion);
    }

    public void fetchSdkSupportedVersion(String url, InitParams initParams) {
        // String.matches with an empty regex is true only for the empty string. So the request is
        // sent for any non-null, non-empty URL with non-null params. Otherwise the version is
        // marked unsupported and no listener is notified.
        if (url != null && !url.matches("") && initParams != null){
            // Hands this instance and sdkVersionHandler to a DeviceInitRequest, which runs through
            // AsyncRequestTask.
            new AsyncRequestTask<>(new DeviceInitRequest(context, url, initParams, this, sdkVersionHandler)).execute();
        }else
        {
            persistence.put("IS_SDK_SUPPORTED_VERSION", false);
            Log.e("Error", "Bad sdk initialization");
        }

    }

    @Override
    public void setPersistence(Persistence persistence) {
        this.persistence = persistence;
    }

    @Override
    public TransactionInboxAPI getTransactionInbox() {
        return inboxApi;
    }

    /**
     * A null params value marks the version unsupported but notifies nobody, since there is no
     * listener to reach.
     */
    public void configureDidServer(InitParams initParams) {
        if(initParams != null) {
            // With a non-empty DID URL, the URL is stored and the version check follows. Without
            // one, any earlier server_did is removed and the listener's onFailedResponse runs.
            if (hasDidUrl(initParams)) {
                persistence.put("server_did", initParams.getDidUrl());
                validateSdkVersion(initParams);
            } else {
                persistence.remove("server_did");
                handleBadSdkInit(initParams);
            }
        }
        else
        {
            persistence.put("IS_SDK_SUPPORTED_VERSION", false);
            Log.e("DID_AUTH_SDK", "Error - Bad sdk initialization");
        }
    }
    /**
     * A null version URL from ServerUrls counts as a bad initialization and notifies the listener.
     */
    private void validateSdkVersion(InitParams initParams) {
        String urlForSdkRequest = getStoredSdkVersionResponse();
        if (urlForSdkRequest != null){
            fetchSdkSupportedVersion(urlForSdkRequest, initParams);
        }else {
            handleBadSdkInit(initParams);
        }
    }

    /**
     * Shared failure path: it stores false, calls onFailedResponse if a listener is set, and then
     * logs.
     */
    private void handleBadSdkInit(InitParams initParams) {
        persistence.put("IS_SDK_SUPPORTED_VERSION", false);
        notifyInitFailed(initParams);
        Log.e("DID_AUTH_SDK", "Error - Bad sdk initialization");
    }

    private boolean hasDidUrl(InitParams initParams) {
        // Uses the same emptiness test as fetchSdkSupportedVersion: a null URL or an empty string
        // both count as missing.
        return initParams.getDidUrl() != null && !initParams.getDidUrl().matches("");
    }

    /**
     * Saves the config and informs faceAuthController before deciding how to present the
     * transaction.
     */
    void handleAuthenticationTransaction(TransactionInfo transaction) {
        saveTransactionConfig(transaction);
        faceAuthController.onReceivefaceAuthenticationNotification(transaction);

        // The activity opens directly only when automatic face authentication is enabled and
        // ActivityTracker does not report balanced. Otherwise the transaction is saved and a
        // notification is sent. In the direct branch, a null or empty transactionID means nothing
        // is saved and nothing is opened.
        if (isAutomaticFaceAuthenticationEnabled() && !ActivityTracker.getInstance().isBalanced()) {
            String transactionID = transaction.transactionID;
            if (transactionID != null && !transactionID.isEmpty()) {
                saveAuthenticationTransaction(transaction);
                startActivityWithTransaction(transaction, FaceAuthenticationActivity.class, "face_authentication_object");
            }
        } else {
            saveAuthenticationTransaction(transaction);
            pushNotifier.sendAuthenticationNotification(transaction);
        }
    }

    private boolean isAutomaticFaceAuthenticationEnabled() {
        // Defaults to false, so automatic opening stays off until the key is stored as true.
        return (persistence.get("ENABLE_AUTOMATIC_FACE_AUTHENTICATION_PUSH_OPEN", false));
    }

    /**
     * Mirrors handleAuthenticationTransaction, using the enrollment keys, FaceRegistrationActivity
     * and sendRegistrationNotification. The controller callback here receives no transaction.
     */
    void handleRegistrationTransaction(TransactionInfo transaction) {
        saveTransactionConfig(transaction);
        faceAuthController.onReceivefaceRegistrationNotification();

        if (isAutomaticFaceRegistrationEnabled() && !ActivityTracker.getInstance().isBalanced()) {
            String transactionID = transaction.transactionID;
            if (transactionID != null && !transactionID.isEmpty()) {
                saveEnrollmentTransaction(transaction);
                startActivityWithTransaction(transaction, FaceRegistrationActivity.class, "face_enrollment_object");
            }
        } else {
            saveEnrollmentTransaction(transaction);
            pushNotifier.sendRegistrationNotification(transaction);
        }
    }

    private boolean isAutomaticFaceRegistrationEnabled() {
        return (persistence.get("ENABLE_AUTOMATIC_FACE_REGISTRATION_PUSH_OPEN", false));
    }

    private void saveEnrollmentTransaction(TransactionInfo transactionInfo) {
        // The intent extra key used by startActivityWithTransaction is this same string,
        // face_enrollment_object.
        persistence.put("face_enrollment_object", serializeTransaction(transactionInfo));
        persistence.put("face_enrollment_url", transactionInfo.urlToResponse);
    }

    private void saveAuthenticationTransaction(TransactionInfo transactionInfo) {
        persistence.put("face_authentication_object", serializeTransaction(transactionInfo));
        persistence.put("face_authentication_url", transactionInfo.urlToResponse);
    }

    private void startActivityWithTransaction(TransactionInfo transaction, Class<?> cls, String key) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, serializeTransaction(transaction));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Produces the same JSON for persistence and for the intent extra. A new Gson is created on
     * each call.
     */
    private String serializeTransaction(TransactionInfo transactionInfo) {
        Gson mapper = new Gson();
        return mapper.toJson(transactionInfo, TransactionInfo.class);
    }

    @Override
    public boolean handlePushMessage(Map<String, String> message) {
        // Stays false when veldeNorHandler throws HandlerConfigException; that error is only
        // logged.
        boolean isPushMessage = false;
        try {
            isPushMessage = veldeNorHandler.isValid(message);
        } catch (HandlerConfigException e) {
            Log.e("DID_AUTH_SDK", e.getMessage());
        }

        return isPushMessage;
    }

    @Override
    public void onPushMessage(Map<String, String> message) {
        // A new listener is bound to this instance for each message, so its writes reach the
        // persistence current at that moment.
        PushTransactionListener transactionListener = new PushTransactionListener(this);
        try {
            veldeNorHandler.setCallback(transactionListener).process(message);
        } catch (HandlerConfigException e) {
            Log.e("DID_AUTH_SDK", e.getMessage());
        }
        // Runs even after processing throws HandlerConfigException, since only that exception is
        // caught above.
        updateBadgeCount(message);
    }

    private void updateBadgeCount(Map<String, String> message) {
        // The badge count comes from key b and is applied only when enable_badge_number is true,
        // which defaults to false. Example: {b=3} with badges enabled sets the launcher badge to
        // 3. The value must parse as a decimal int.
        String count = message.get("b");
        boolean isEnabled = persistence.get("enable_badge_number", false);
        if(isEnabled && count != null && !count.isEmpty()) {
            Log.e("notificationReceiver","Reading badge number...");
            ShortcutBadger.applyCount(context,Integer.parseInt(count));
        }
    }

    private static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new SdkException("Could not get package name: ", e);
        }
    }

    public void onSdkVersionResponse(final InitParams params, String response) {
        // Any exception from parsing or from a listener ends in the catch, which marks the version
        // unsupported and calls onFailedResponse. So onFailedResponse can follow an
        // onSuccessResponse that threw. Gson returns null for a null or empty response, and
        // notifyInitResponse handles that case.
        try {
            Gson mapper = new Gson();
            ContractOptions contractOptions = mapper.fromJson(response, ContractOptions.class);
            notifyInitResponse(params, contractOptions);
        } catch (Exception e) {
            persistence.put("IS_SDK_SUPPORTED_VERSION", false);
            notifyInitFailed(params);
            LogUtils.logWarningWithPriority(CommonAPIImpl.class.getSimpleName(), "onValidateSdkVersionIsSupported", "BAD_SDK_INITIALIZATION", LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }
    }

    private void notifyInitResponse(InitParams params, ContractOptions contractOptions) {
        if (contractOptions != null) {
            // Stores the server's enabled value, and the success callback fires whether that value
            // is true or false. Only a missing body counts as a failure.
            persistence.put("IS_SDK_SUPPORTED_VERSION", contractOptions.enabled);
            notifyInitSuccess(params, contractOptions);
        } else {
            persistence.put("IS_SDK_SUPPORTED_VERSION", false);
            notifyInitFailed(params);
            LogUtils.logWarningWithPriority(
                    this.getClass().getSimpleName(), "onValidateSdkVersionIsSupported",
                    "Parsing response data error",
                    LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }
    }

    private void notifyInitSuccess(final InitParams params, final ContractOptions contractOptions) {
        // params must be non-null here; its listener is optional and is skipped when absent.
        if (params.getSdkSupportVersionResponseListener() != null) {
            params.getSdkSupportVersionResponseListener().onSuccessResponse(contractOptions.enabled);
        }
    }

    private void notifyInitFailed(final InitParams params) {
        if (params.getSdkSupportVersionResponseListener() != null) {
            params.getSdkSupportVersionResponseListener().onFailedResponse();
        }
    }
}
