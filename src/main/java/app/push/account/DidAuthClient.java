/*
 * Serves as the public entry point an app uses for device enrollment, accounts, push tokens and
 * transaction screen settings, passing most calls on to the collaborators given to the
 * constructor. Registration calls turn a URL or a QR payload into a call to
 * RegistrationManager.registerWithUrl. Failures go either to the manager's service-error
 * notification or to an EnrollmentResultHandler. Account calls go through the account pair: its
 * first member lists, removes and renames accounts, and its second reads URLs, keys and
 * credentials and stores OTP settings. Push-token and app-name calls write to the engine's secure
 * storage and sync the device only when a stored value changes.
 */
package app.push.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.j_2;

import biometric.FingerprintValidator;

import codes.ErrorCode;

import com.selrelix.selrelix_sdk.data.utils.AppInfoProvider;
import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.exceptions.NullArgumentsException;
import com.selrelix.didm_auth.common.exceptions.WrongDataReceived;
import com.selrelix.didm_auth.common.fingerprint.FingerprintRegistrationViewProperties;
import com.selrelix.didm_auth.common.fingerprint.FingerprintTransactionViewProperties;
import com.selrelix.didm_auth.common.handler.EnrollmentResultHandler;
import com.selrelix.didm_auth.common.listener.UpdateDeviceInformationListener;
import com.selrelix.didm_auth.common.registration.listener.DeviceRegistrationServerResponseListener;
import com.selrelix.didm_auth.common.registration.model.RegistrationServerResponse;
import com.selrelix.didm_auth.common.registration.payload.QRCodeRegistrationContent;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessRequest;
import com.selrelix.didm_auth.push_auth.transaction.views.PushTransactionViewProperties;
import com.selrelix.didm_auth.remote.model.DIDChallengeOTPSettings;
import com.selrelix.didm_auth.remote.model.MobileChallengeToken;
import com.selrelix.didm_auth.remote.model.SoftOTPUpdateResponseMessage;
import com.google.gson.Gson;
import com.google.gson.t;

import config.ClientConfig;

import devicedata.DeviceDataRepository;

import deviceinfo.DeviceInfoSource;

import errors.SdkException;

import fingerprint.DeviceFingerprint;

import http.HttpResponse;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keys.AccountKeys;

import lookup.KeyTable;

import app.sdk.auth.DetectIdClient;

import app.enumholder.OtpParserHolder;

import app.pairs.ContextPair;

import prefs.PreferenceStore;

import push.PushRegistrationInfo;

import registration.RegistrationHolder;
import registration.RegistrationManager;

import securestore.SecureStorage;

import storage.SharedPreferenceStore;

import stores.ApplicationInfoStore;
import stores.PushTokenStore;

import urls.URLHelper;

public abstract class DidAuthClient {
    private final Context context;
    private final PreferenceStore preferences;
    /**
     * Cast to SdkEngine by the payload, push, app-name, badge and id methods, so it must be that
     * concrete type.
     */
    private final SdkBase sdkComponent;
    private final ContextPair accountComponent;
    /**
     * Cast to RegistrationManager wherever it is used; that type carries the gson instance, the
     * listeners, the result handler and registerWithUrl.
     */
    private final RegistrationHolder registrationManager;
    private final DeviceInfoSource httpFactory;
    private final ClientConfig settingsProvider;
    private final OtpParserHolder otpSettingsParser;
    /**
     * Set only by updateDeviceInformation and read only by onDeviceFingerprintUpdated, which does
     * nothing while it is null.
     */
    private UpdateDeviceInformationListener deviceInfoListener;

    /**
     * Stores the collaborators without null checks; only getPushTransactionViewPropertiesInstance
     * later tests context and preferences.
     */
    public DidAuthClient(Context context,
            PreferenceStore prefs,
            SdkBase engine,
            ContextPair accountPair,
            RegistrationHolder registrationManager,
            DeviceInfoSource httpClientFactory,
            ClientConfig sdkSettings,
            OtpParserHolder settingsParser) {
        this.context = context;
        this.preferences = prefs;
        this.sdkComponent = engine;
        this.accountComponent = accountPair;
        this.httpFactory = httpClientFactory;
        this.settingsProvider = sdkSettings;
        this.otpSettingsParser = settingsParser;
        this.registrationManager = registrationManager;
    }

    // Returns the registration URL of a QR code payload, or an empty string when the payload is invalid.
    public final String extractQrCodeUrl(String qrCodeContent) {
        RegistrationManager manager = (RegistrationManager) registrationManager;
        QRCodeRegistrationContent content;
        try {
            content = (QRCodeRegistrationContent) manager.gson.b(QRCodeRegistrationContent.class, qrCodeContent);
            // A payload counts as invalid when nothing is produced, getU() is empty, or getL() is
            // below zero; each case is replaced by EMPTY.
            if (content == null || TextUtils.isEmpty(content.getU()) || content.getL() < 0) {
                content = QRCodeRegistrationContent.EMPTY;
            }
        } catch (t exception) {
            content = QRCodeRegistrationContent.EMPTY;
        }
        // Callers test the result with isEmpty to choose between registering and reporting an
        // error.
        return !content.isEmpty() ? content.getU().trim() : "";
    }

    @Deprecated(forRemoval = true, since = "9.0.0")
    public void onDeviceFingerprintUpdated(String uuidFprint, String hashFprint) {
        // Both values must be non-empty, or NullArgumentsException is thrown before any listener
        // is touched.
        if (TextUtils.isEmpty(uuidFprint) || TextUtils.isEmpty(hashFprint)) {
            throw new NullArgumentsException();
        }
        // The listener is copied to a local, so the posted lambda uses the listener present at
        // call time even if updateDeviceInformation replaces it before the post runs.
        UpdateDeviceInformationListener listener = deviceInfoListener;
        if (listener != null) {
            // Posting on the main looper means onCompleted runs later on the UI thread, never
            // synchronously inside this call.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> listener.onCompleted(uuidFprint, hashFprint));
        }
    }

    @Deprecated(forRemoval = true, since = "9.0.0")
    public String getDeviceID() {
        // Returns the SHA-256 hash of the app instance id, not the raw id.
        return getMaskedAppInstanceID();
    }

    @Deprecated(forRemoval = true, since = "9.0.0")
    public void updateDeviceInformation(UpdateDeviceInformationListener listener) {
        deviceInfoListener = listener;
    }

    public PushTransactionViewProperties getPushTransactionViewPropertiesInstance() {
        // Throws NullArgumentsException when either context or preferences is null, although only
        // preferences is passed to the new object.
        if (context != null && preferences != null) {
            return new PushTransactionViewProperties(preferences);
        }
        throw new NullArgumentsException();
    }

    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setDeviceRegistrationServerResponseListener(DeviceRegistrationServerResponseListener deviceRegistrationServerResponseListener) {
        ((RegistrationManager) registrationManager).serverResponseListener = deviceRegistrationServerResponseListener;
    }

    @Deprecated(forRemoval = true, since = "9.0.0")
    public void didRegistration(String url) {
        // An empty or null URL triggers the manager's service-error notification instead of
        // throwing.
        if (TextUtils.isEmpty(url)) {
            ((RegistrationManager) registrationManager).notifyServiceError();
            return;
        }
        ((RegistrationManager) registrationManager).registerWithUrl(0, url);
    }

    @Deprecated(forRemoval = true, since = "9.0.0")
    public void didRegistrationByQRCode(String jsonQRCode, String decryptKey) {
        // Empty input and an unusable payload both end in notifyServiceError; a usable one
        // registers with 1 as the first argument, where the URL flow passes 0.
        if (!TextUtils.isEmpty(jsonQRCode)) {
            String url = extractQrCodeUrl(jsonQRCode);
            if (url.isEmpty()) {
                ((RegistrationManager) registrationManager).notifyServiceError();
                return;
            }
            // The decrypt key is optional: when it is empty, the URL from the payload is used as
            // read.
            if (!TextUtils.isEmpty(decryptKey)) {
                url = URLHelper.decrypt(decryptKey, url);
            }
            ((RegistrationManager) registrationManager).registerWithUrl(1, url);
        } else {
            ((RegistrationManager) registrationManager).notifyServiceError();
        }

    }

    public void setFingerprintTransactionViewProperties(
            FingerprintTransactionViewProperties properties) {

        // String values are written as the getters return them, with no null checks of their own.
        if (properties != null) {
            ((SharedPreferenceStore) preferences).putString("fingerp_validate_title", properties.getTitle());
            ((SharedPreferenceStore) preferences).putString("fingerp_validate_message", properties.getMessage());
            ((SharedPreferenceStore) preferences).putString("fingerp_cancel_button", properties.getCancel());
            ((SharedPreferenceStore) preferences).putString("fingerp_state", properties.getDefaultTouchStateMessage());
            ((SharedPreferenceStore) preferences).putString("fingerp_state_lockout", properties.getLockoutTouchState());
            ((SharedPreferenceStore) preferences).putString("fingerp_state_error_detected", properties.getNotDetectedTouchState());
            ((SharedPreferenceStore) preferences).putString("fingerp_state_not_recognized", properties.getNotRecognizedTouchState());
            ((SharedPreferenceStore) preferences).putString("fingerp_state_success", properties.getSuccessTouchState());

            // Nullable booleans have three states: a value is stored, while null removes the key
            // so later reads fall back to whatever default the reader applies.
            if (properties.getAllowSecondPassword() != null) {
                ((SharedPreferenceStore) preferences).putBoolean("fingerp_passcode_enable", properties.getAllowSecondPassword());
            } else {
                ((SharedPreferenceStore) preferences).remove("fingerp_passcode_enable");
            }
            // Same three-state rule for the push transaction switch.
            if (properties.getActivePushTransaction() != null) {
                ((SharedPreferenceStore) preferences).putBoolean("push_fingerp_validate_enable", properties.getActivePushTransaction());
            } else {
                ((SharedPreferenceStore) preferences).remove("push_fingerp_validate_enable");
            }

            // Same rule for the QR code transaction switch.
            if (properties.getActiveQrCodeTransaction() != null) {
                ((SharedPreferenceStore) preferences).putBoolean("qr_fingerp_validate_enable", properties.getActiveQrCodeTransaction());
            } else {
                ((SharedPreferenceStore) preferences).remove("qr_fingerp_validate_enable");
            }

            // Same rule for forcing fingerprint registration.
            if (properties.getForceFingerprintRegistration() != null) {
                ((SharedPreferenceStore) preferences).putBoolean("fingerp_registry_enable", properties.getForceFingerprintRegistration());
            } else {
                ((SharedPreferenceStore) preferences).remove("fingerp_registry_enable");
            }
            ((SharedPreferenceStore) preferences).putString("fingerp_passcode_button", properties.getOptionalPasscode());
            ((SharedPreferenceStore) preferences).putString("FINGERPRINT_TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT",
                    properties.getTransactionNotAuthorizedByFingerprint());
        } else {
            // A null properties object changes nothing; values stored by earlier calls stay in
            // place.
            Log.d("DID_AUTH_SDK", "TouchIDAuthenticationViewProperties is null");
        }

    }

    @Deprecated(forRemoval = true, since = "9.2.0")
    public void setFingerprintRegistrationViewProperties(
            FingerprintRegistrationViewProperties properties) {

        // A null argument leaves earlier registration texts in place.
        if (properties == null) {
            Log.d("DID_AUTH_SDK", "FingerprintRegistrationViewProperties null");
            return;
        }
        ((SharedPreferenceStore) preferences).putString("fingerp_title", properties.getTitle());
        ((SharedPreferenceStore) preferences).putString("fingerp_registry_message", properties.getMessage());
        ((SharedPreferenceStore) preferences).putString("fingerp_regstry_button", properties.getSettings());
        ((SharedPreferenceStore) preferences).putString("fingerp_regstry_cancel_button", properties.getCancel());
    }

    @Deprecated(forRemoval = true, since = "9.0.0")
    public void pushNotificationManagement(boolean pushNotification) {
        ((SharedPreferenceStore) preferences).putBoolean("Notification_Management", pushNotification);
    }

    @Deprecated(forRemoval = true, since = "9.2.0")
    public boolean existAccounts() {
        // Returns true when the list returned by r() on the first member, cast to j_2, has at
        // least one account.
        List<Account> accounts = ((j_2) accountComponent.first).r();
        return !accounts.isEmpty();
    }

    public List<Account> getAccounts() {
        return ((j_2) accountComponent.first).r();
    }

    public void removeAccount(Account accountContainer) {
        accountComponent.first.removeAccount(accountContainer);
    }

    public void updateGlobalConfig(Account accountContainer) {
        // A new DetectIdClient is built on each call from the HTTP factory and the settings.
        DetectIdClient detectIdClient = new DetectIdClient(httpFactory, settingsProvider);
        try {

            // Invalid accounts are only logged at level 2; nothing is thrown to the caller.
            if (accountComponent.second.isValid(accountContainer)) {
                // The request URL is AppLogger.getBaseUrl of the account URL plus a fixed path; a
                // malformed account URL makes new URL throw, which ends in the catch below.
                String host = AppLogger.getBaseUrl(new URL(accountComponent.second.getAccountUrl(accountContainer)));
                String url = host + "/detect/public/rest/mobile/global/config";
                AccountKeys accountKeys = accountComponent.second.getKeys(accountContainer);
                HttpResponse detectIdResponse
                        = detectIdClient.registerDevice(url, accountComponent.second.getCredentials(accountContainer), accountKeys);
                // Only HTTP 200 with a message that has factors, a challenge token and mobile
                // tokens reaches updateTokenLifetime; every other case falls through to the log
                // line.
                if (detectIdResponse.getCode() == 200) {
                    SoftOTPUpdateResponseMessage message
                            = (SoftOTPUpdateResponseMessage) detectIdClient.sendBusinessRequest(detectIdResponse);
                    if (message != null && message.getFactors() != null
                            && message.getFactors().getMobileChallengeToken() != null
                            && message.getFactors().getMobileTokens() != null) {
                        // The message is serialized to JSON because updateTokenLifetime takes a
                        // JSON string and parses it itself.
                        String json = AppLogger.toJson(detectIdClient.sendBusinessRequest(detectIdResponse));
                        updateTokenLifetime(accountContainer, json);
                        return;
                    }
                }
                Log.d("DID_AUTH_SDK", "Code http is invalid " + detectIdResponse.getCode() + " " + detectIdResponse.getMessage());

            } else {
                AppLogger.log(getClass().getCanonicalName(), "AccountContainerException",
                        "Invalid AccountContainer", 2);
            }
        } catch (Exception exception) {
            // Any exception, network and URL errors included, is swallowed and logged, so the
            // stored settings stay unchanged.
            Log.d("DID_AUTH_SDK", "GlobalConfig error" + exception.getMessage());
        }
    }

    @Deprecated(forRemoval = true, since = "9.2.0")
    public String getAccountURL(Account account) {
        return accountComponent.second.getAccountUrl(account);
    }

    public final void updateTokenLifetime(Account accountContainer, String json) {
        // The time step size is read outside the try, so JSON without factors or mobile tokens
        // throws to the caller; updateGlobalConfig checks those fields before calling.
        int timeStepSize = ((SoftOTPUpdateResponseMessage) AppLogger.fromJson(SoftOTPUpdateResponseMessage.class, json))
                .getFactors().getMobileTokens().getTimeStepSize();
        DIDChallengeOTPSettings challengeOTPSettings;
        try {
            SoftOTPUpdateResponseMessage message = (SoftOTPUpdateResponseMessage) new Gson()
                    .b(SoftOTPUpdateResponseMessage.class, json);
            if (message.getFactors() != null && message.getFactors().getMobileChallengeToken() != null) {
                MobileChallengeToken mobileChallengeToken = message.getFactors().getMobileChallengeToken();
                // Settings are built only when the OTP length and the time-step value are positive
                // and the type is non-empty; for example length 6 with value 30 gives ("6", type,
                // "30"), while length 0 gives EMPTY.
                if (mobileChallengeToken != null && mobileChallengeToken.getOtpLength() > 0
                        && mobileChallengeToken.getTimeStep() != null
                        && mobileChallengeToken.getTimeStep().getType() != null
                        && !mobileChallengeToken.getTimeStep().getType().isEmpty()
                        && mobileChallengeToken.getTimeStep().getValue() > 0) {
                    challengeOTPSettings = new DIDChallengeOTPSettings(String.valueOf(mobileChallengeToken.getOtpLength()),
                            mobileChallengeToken.getTimeStep().getType(),
                            String.valueOf(mobileChallengeToken.getTimeStep().getValue()));
                } else {
                    challengeOTPSettings = DIDChallengeOTPSettings.EMPTY;
                }
            } else {
                challengeOTPSettings = DIDChallengeOTPSettings.EMPTY;
            }
        } catch (Exception exception) {
            // Parse failures fall back to EMPTY instead of aborting, so the time step size below
            // is still saved.
            challengeOTPSettings = DIDChallengeOTPSettings.EMPTY;
        }
        // The time step size is stored every time this line is reached, before the challenge
        // settings are checked.
        accountComponent.second.setTimeStepSize(timeStepSize, accountContainer);
        if (!challengeOTPSettings.isEmpty()) {
            accountComponent.second.setChallengeOtpSettings(challengeOTPSettings, accountContainer);
        } else {
            // With EMPTY settings setChallengeOtpSettings is not called; the problem is only
            // logged at level 4.
            AppLogger.log(getClass().getCanonicalName(), "processUpdateTokenLifetimeResponse",
                    "Invalid challenge OTP settings parameters", 4);
        }
    }

    public void setAccountUsername(Account accountContainer, String userName) {
        accountComponent.first.setUsername(accountContainer, userName);
    }

    public void subscribePayload(Map<String, String> data) {
        // Null or empty maps are only logged; non-empty ones go to the engine with status 0.
        if (data != null && data.size() > 0) {
            ((SdkEngine) sdkComponent).sendRequest(data, 0);
        } else {
            Log.d("DID_AUTH_SDK", "data is null");
        }
    }

    public void subscribePayload(Map<String, String> data, int status) {
        // Same checks as the one-argument form, but the caller's status is passed on.
        if (data != null && data.size() > 0) {
            ((SdkEngine) sdkComponent).sendRequest(data, status);
        } else {
            Log.d("DID_AUTH_SDK", "data is null");
        }
    }

    public boolean isValidPayload(Map<String, String> payload) {
        if (payload != null) {
            SdkEngine engine = (SdkEngine) sdkComponent;
            try {
                // The map goes through a JSON round trip into a BusinessRequest, which is then
                // parsed; the payload is valid only if the result holds both the businessMessage
                // and account keys.
                HashMap<?, ?> response = engine.businessRequestParser.parse((BusinessRequest) AppLogger.fromJson(
                        BusinessRequest.class, AppLogger.toJson(payload)));
                if (response.containsKey("businessMessage") && response.containsKey("account")) {
                    return true;
                }
            } catch (SdkException sdkException) {
                // An SdkException from parsing counts as an invalid payload and is logged; other
                // exceptions are not caught here.
                Log.e("DID_AUTH_SDK", sdkException.getMessage());
            }
        }
        return false;
    }

    public void receivePushServiceId(String pushTokenID, PushRegistrationInfo info) {
        // A null token does nothing; info must not be null, because its provider is read without a
        // check.
        if (pushTokenID != null) {
            SdkEngine engine = (SdkEngine) sdkComponent;
            DeviceDataRepository repository = engine.deviceRepository;
            String installationId = ((DeviceFingerprint) engine.deviceFingerprint).getInstallationId();
            Log.i("DID_AUTH_SDK", "DIDPush - Saving regId on sdk version 9.3.1");
            // The installation id is written only when the fingerprint provides one.
            if (installationId != null) {
                repository.appInfoStore.storage.putInstallationId(KeyTable.get(1), installationId);
            }
            ApplicationInfoStore appInfoStore = repository.appInfoStore;
            // The stored SDK version is read before the storage update call, so the comparison
            // below uses the value saved earlier.
            String storedVersion = appInfoStore.getSdkVersion();
            appInfoStore.storage.update(KeyTable.get(1));
            boolean versionChanged = !storedVersion.equals("9.3.1");
            PushTokenStore pushStore = repository.pushStore;
            // The old provider and token are captured before the new ones are written; otherwise
            // the change check below could never succeed.
            String storedProvider = pushStore.getProvider();
            String storedToken = pushStore.getToken();
            SecureStorage storage = pushStore.storage;
            storage.putPushProvider(KeyTable.get(1), info.provider);
            storage.putPushToken(KeyTable.get(1), pushTokenID);
            // A missing old token becomes an empty string so equals can be called; a first save of
            // a non-empty token therefore counts as a change.
            if (storedToken == null) {
                storedToken = "";
            }
            // Sync the device when the push provider, the token or the SDK version changed.
            if (!storedProvider.equals(info.provider) || !storedToken.equals(pushTokenID) || versionChanged) {
                engine.syncDeviceInformation();
            }
            Log.i("DID_AUTH_SDK", "DIDPush - reg ID = success");
        }
    }

    public void setApplicationName(String applicationName) {
        SdkEngine engine = (SdkEngine) sdkComponent;
        // A null name is ignored: nothing is written and no sync happens.
        if (applicationName != null) {
            ApplicationInfoStore appInfoStore = engine.deviceRepository.appInfoStore;
            String currentName = appInfoStore.getApplicationName();
            SecureStorage storage = appInfoStore.storage;
            String key = KeyTable.get(1);
            AppInfoProvider appInfo = appInfoStore.appInfo;
            // The stored name is cut to 32 characters; an empty name falls back to the default one.
            String newName = applicationName.length() > 32 ? applicationName.substring(0, 32) : applicationName;
            storage.putApplicationName(key, newName);
            // For example, a 40-character name is stored as its first 32 characters and compared
            // with the current name; an empty name is compared as the default name, so clearing a
            // name that already equals the default does not sync.
            if (!currentName.equals(newName.equals("") ? appInfo.getDefaultApplicationName() : newName)) {
                engine.syncDeviceInformation();
            }
        }
    }

    @Deprecated(forRemoval = true, since = "9.2.0")
    public String getBadgeNumberCalculation() {
        SecureStorage storage = ((SdkEngine) sdkComponent).deviceRepository.badgeSource.storage;
        // Returns "0" when no badge value has been stored.
        if (storage.contains(KeyTable.get(1))) {
            return storage.getString(KeyTable.get(1));
        }
        return "0";
    }

    public String getMobileID() {
        return ((SdkEngine) sdkComponent).deviceRepository.getMobileId();
    }

    public String getMaskedAppInstanceID() {
        // The app instance id is hashed with SHA-256 before it is returned, so callers never
        // receive the raw id.
        return DeviceFingerprint.computeHash(
                ((DeviceFingerprint) ((SdkEngine) sdkComponent).deviceFingerprint).getAppInstanceId(), "SHA-256");
    }

    @Deprecated(forRemoval = true, since = "9.2.0")
    public void didInit() {
        SdkEngine engine = (SdkEngine) sdkComponent;
        PreferenceStore preferenceStore = engine.preferenceStore;
        // Starts the fingerprint validation only once it has not been stored yet.
        if (!((SharedPreferenceStore) preferenceStore).sharedPreferences.contains("fingerprint_valid")) {
            // Each call starts a new validator, built with 0 and the engine's validation listener,
            // for as long as fingerprint_valid is missing.
            new FingerprintValidator(preferenceStore, 0, engine.validationListener).start();
        }
    }

    public void didRegistration(String url, EnrollmentResultHandler handler) {
        // Errors go to the handler through notifyFailure as an SdkException with code 80, not
        // through the manager's service-error notification.
        if (TextUtils.isEmpty(url)) {
            notifyFailure(handler, new SdkException(RegistrationServerResponse.SERVICE_ERROR.getValue(), 80));
            return;
        }
        RegistrationManager manager = (RegistrationManager) registrationManager;
        // The handler is stored on the manager before registering so that this registration's
        // result reaches it; a later registration replaces it.
        manager.resultHandler = handler;
        manager.registerWithUrl(0, url);
    }

    public final void notifyFailure(EnrollmentResultHandler handler, SdkException sdkException) {
        // The handler may be null; the failure is logged at level 2 either way.
        if (handler != null) {
            handler.onFailure(sdkException);
        }
        AppLogger.log(getClass().getCanonicalName(), sdkException.getClass().getName(),
                sdkException.getMessage(), 2);
    }

    public void didRegistrationByQRCode(String jsonQRCode, String decryptKey, EnrollmentResultHandler handler) {
        // Unlike the URL flow, an unusable QR payload reports WrongDataReceived, while empty input
        // reports the code-80 service error; on success the handler is stored as in the URL flow.
        if (!TextUtils.isEmpty(jsonQRCode)) {
            String url = extractQrCodeUrl(jsonQRCode);
            if (url.isEmpty()) {
                notifyFailure(handler, new WrongDataReceived(ErrorCode.WRONG_DATA_RECEIVED));
                return;
            }
            if (!TextUtils.isEmpty(decryptKey)) {
                url = URLHelper.decrypt(decryptKey, url);
            }
            RegistrationManager manager = (RegistrationManager) registrationManager;
            manager.resultHandler = handler;
            manager.registerWithUrl(1, url);
        } else {
            notifyFailure(handler, new SdkException(RegistrationServerResponse.SERVICE_ERROR.getValue(), 80));
        }
    }

}
