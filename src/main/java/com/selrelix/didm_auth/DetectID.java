/*
 * Builds the SDK entry point as a process-wide singleton that hands out one OTP, challenge OTP,
 * push, QR, inbox and face authentication API. sdk(context) does all of the setup on its first
 * call. It logs the SDK version, copies legacy shared preferences into the SDK store once, and
 * migrates registered accounts that lack a migrated flag into AccountContainer records. It then
 * constructs the instance and decides whether the background InitializationTask must refresh.
 * Later calls return the stored instance untouched. The constructor wires each API from the
 * AppComponentProvider component, and the deprecated uppercase fields alias the same objects that
 * the getters return.
 */
package com.selrelix.didm_auth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.j_2;

import accounts.AccountContainer2;

import accountstore.AccountKeyStore;
import accountstore.AccountMigrationHelper;
import accountstore.NamesAccountListStore;

import challenge.ChallengeCalculator;

import checks.ContextGuard;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.account.entities.AccountContainer;
import com.selrelix.didm_auth.common.registration.payload.response.AdditionalDefinition;
import com.selrelix.didm_auth.common.registration.payload.response.Definition;
import com.selrelix.didm_auth.common.registration.payload.response.SeedHashModel;
import com.selrelix.didm_auth.common.registration.payload.response.ServiceDefinition;
import com.selrelix.didm_auth.common.registration.payload.response.TimeStep;
import com.selrelix.didm_auth.face_auth.FaceAuthenticationAPI;
import com.selrelix.didm_auth.inbox.TransactionInboxAPI;
import com.selrelix.didm_auth.otp_auth.OTPAuthenticationAPI;
import com.selrelix.didm_auth.otp_auth.ocra.ChallengeOtpApi;
import com.selrelix.didm_auth.otp_auth.ocra.OcraChallengeOtp;
import com.selrelix.didm_auth.push_auth.PushAuthenticationAPI;
import com.selrelix.didm_auth.push_auth.PushAuthenticationApiImpl;
import com.selrelix.didm_auth.qr.QRCodeAuthenticationAPI;

import config.ValuePair;

import app.push.account.DidAuthClient;
import core.InitializationTask;
import app.push.account.VeldeNorManager;
import app.push.account.SdkBase;

import crypto.AccountKeys;

import device.DeviceInfoSource;

import fingerprint.DeviceFingerprint;

import encoding.Base64Utils;

import facecapture.FaceRepository;

import facesupport.FaceContextStore;
import facesupport.FaceDataMapper;

import injection.AppComponentProvider;

import keys.PreferenceKeys;

import app.registration.ResponseTypeMap;

import otp.ChallengeTokenSettings;
import otp.OtpAuthenticationApiImpl;

import app.pairs.ContextPair;

import app.enumholder.EnumEntriesHolder;
import app.enumholder.OtpParserHolder;

import preferences.PreferenceStore;
import preferences.PreferencesHolder;

import prefstore.BasePreferencesStore;
import prefstore.PreferencesStore;

import qrauth.QrAuthenticationApiImpl;

import registration.RegistrationHolder;

import devicestore.DevicePreferences;
import devicestore.EncryptedDevicePreferences;

import security.ClientConfig;
import security.RsaKeyStore;

import app.auth.AuthServices;

import tokens.TokenAccount;

import updates.ConfigChecker;
import updates.VersionTracker;

import config.ValueResolver;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;

public class DetectID extends DidAuthClient {

    /**
     * Assigned only inside sdk(), and stays null until the first call has built it. Nothing in
     * this class resets it.
     */
    private static DetectID instance;
    /**
     * Each API field is assigned exactly once in the constructor and then only read by the getters
     * and copied into its deprecated alias.
     */
    private final ChallengeOtpApi challengeOtpApi;
    private final OTPAuthenticationAPI otpApi;
    private final PushAuthenticationAPI pushApi;
    private final QRCodeAuthenticationAPI qrApi;
    private final TransactionInboxAPI inboxApi;
    private final FaceAuthenticationAPI faceApi;

    /**
     * Each deprecated public field receives the same object as its private counterpart at the end
     * of the constructor, so old callers and the getters share one API instance.
     */
    @Deprecated(forRemoval = true, since = "9.0.0")
    public final OTPAuthenticationAPI OTP_API;

    @Deprecated(forRemoval = true, since = "9.0.0")
    public final PushAuthenticationAPI PUSH_API;

    @Deprecated(forRemoval = true, since = "9.0.0")
    public final TransactionInboxAPI INBOX_API;

    @Deprecated(forRemoval = true, since = "9.0.0")
    public final QRCodeAuthenticationAPI QR_API;

    @Deprecated(forRemoval = true, since = "9.0.0")
    public final FaceAuthenticationAPI FACE_API;

    @Deprecated(forRemoval = true, since = "9.0.0")
    public final ChallengeOtpApi CHALLENGE_OTP_API;

    public DetectID(
        Context context,
        PreferenceStore base3Provider,
        SdkBase delegate,
        ContextPair fingerprint,
        RegistrationHolder clientConfig,
        DeviceInfoSource authManager,
        ClientConfig secondary,
        OtpParserHolder deviceInfo
    ) {
        super(context, base3Provider, delegate, fingerprint, clientConfig, authManager, secondary, deviceInfo);

        {
            // Each block fetches the component again and pulls its dependencies from the
            // component's providers. The challenge OTP API's AccountContainer2 is built with a
            // ChallengeCalculator, unlike the container the OTP API gets below.
            var component = AppComponentProvider.get(context);
            var challengePair = component.contextPairProvider.get();
            var containerPair = component.contextPairProvider.get();
            var container = new AccountContainer2(new ChallengeCalculator(), containerPair);
            challengeOtpApi = new OcraChallengeOtp(challengePair, container);
        }

        {
            var c = AppComponentProvider.get(context);
            var preferenceStore = c.preferenceStoreProvider.get();
            var contextPair = c.contextPairProvider.get();
            var container = new AccountContainer2(c.contextPairProvider.get());
            // The OTP API receives the SDK module's context taken from the component, not the
            // constructor's context parameter.
            otpApi = new OtpAuthenticationApiImpl(c.sdkModule.context, contextPair, preferenceStore, container);
        }

        {
            var c = AppComponentProvider.get(context);
            pushApi = new PushAuthenticationApiImpl(c.veldeNorServiceProvider.get(), c.preferenceStoreProvider.get(), c.pushTransactionHandlerProvider.get());
        }

        {
            var c = AppComponentProvider.get(context);
            qrApi = new QrAuthenticationApiImpl(c.preferenceStoreProvider.get(), c.qrCodeProcessorProvider.get(), c.pushTransactionHandlerProvider.get());
        }

        // The delegate must be a VeldeNorManager or this cast throws; the inbox API is that
        // manager's own tokenProvider, not a new object.
        inboxApi = ((VeldeNorManager) delegate).tokenProvider;

        {
            var c = AppComponentProvider.get(context);
            var preferenceStore = c.preferenceStoreProvider.get();
            var faceUploader = c.faceUploaderProvider.get();
            var repositoryStore = c.preferenceStoreProvider.get();
            Context moduleContext = c.sdkModule.context;
            // ContextGuard checks the module context before a FaceContextStore is built on it,
            // which happens ahead of assembling the face repository and API.
            ContextGuard.check(moduleContext);
            var faceRepository = new FaceRepository(repositoryStore, new FaceContextStore(moduleContext), new FaceDataMapper());
            faceApi = new FaceAuthenticationAPI(preferenceStore, faceUploader, faceRepository);
        }

        OTP_API = otpApi;
        PUSH_API = pushApi;
        INBOX_API = inboxApi;
        QR_API = qrApi;
        FACE_API = faceApi;
        CHALLENGE_OTP_API = challengeOtpApi;
    }

    /**
     * Returns the singleton and builds it on the first call. Every later call skips the whole
     * block and ignores the context it is given.
     */
    public static DetectID sdk(
        Context context
    ) {
        if (instance == null) {
            // The same version message is logged at info, error or warning level when indexMap[0]
            // is 1, 2 or 3. Any other value logs nothing.
            switch (ResponseTypeMap.indexMap[0]) {
                case 1:
                    Log.i("com.selrelix.DetectID", "[category] General [message] v9.3.1");
                    break;
                case 2:
                    Log.e("com.selrelix.DetectID", "[category] General [message] v9.3.1");
                    break;
                case 3:
                    Log.w("com.selrelix.DetectID", "[category] General [message] v9.3.1");
                    break;
                default:
                    break;
            }

            // All migration steps run against this AuthServices object. Its own context is used
            // for the legacy shared preferences and for later component lookups.
            AuthServices authServices = AppComponentProvider.get(context).authServicesProvider.get();
            Context servicesContext = authServices.context;

            // Copy the legacy shared preferences into the SDK store once
            if (((PreferencesStore) authServices.getTokenProvider()).store.getBoolean("propertiesMigrationRequired", true)) {
                // The flag defaults to true when absent, so a first run performs the copy. It is
                // cleared after the loop even if some entries failed, so the copy is not retried.
                PreferenceStore targetStore = authServices.getKeyStore();
                for (Map.Entry<String, ?> entry : servicesContext.getSharedPreferences("preferences", 0).getAll().entrySet()) {
                    try {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        // Each value is routed by its runtime type to the matching typed setter.
                        // Anything else, such as a string set, falls through to putObject. Note
                        // that the long and int setters take the value before the key.
                        if (value instanceof String) {
                            ((PreferencesStore) targetStore).putString(key, value.toString());
                            continue;
                        }
                        if (value instanceof Long) {
                            ((PreferencesStore) targetStore).putLong((Long) value, key);
                            continue;
                        }
                        if (value instanceof Integer) {
                            ((PreferencesStore) targetStore).putInt((Integer) value, key);
                            continue;
                        }
                        if (value instanceof Boolean) {
                            ((PreferencesStore) targetStore).putBoolean(key, (Boolean) value);
                            continue;
                        }
                        ((BasePreferencesStore) targetStore).putObject(value, key);
                    } catch (Exception e) {
                        // A failing entry is logged and skipped, so one bad value does not stop
                        // the remaining entries from being copied.
                        AppLogger.log(AuthServices.class.getCanonicalName(), "MigrateProperties", e.getMessage(), 2);
                    }
                }
                ((PreferencesStore) authServices.getTokenProvider()).putBoolean("propertiesMigrationRequired", false);
            }

            // Migration runs only if at least one account is not marked as migrated yet
            boolean migrationPending = false;
            // An empty account list leaves migrationPending false. Otherwise the scan stops at the
            // first account whose flag, keyed by "Is-Migrated-" plus its Base64Utils.accountKey,
            // is missing or false.
            if (!((ArrayList<Account>) authServices.getRegistrationClient().r()).isEmpty()) {
                for (Account value : (ArrayList<Account>) authServices.getRegistrationClient().r()) {
                    String accountKey = Base64Utils.accountKey(value);
                    PreferencesHolder z = authServices.getTokenProvider();
                    if (!((PreferencesStore) z).store.getBoolean("Is-Migrated-".concat(accountKey), false)) {
                        migrationPending = true;
                        break;
                    }
                }
            }

            if (migrationPending) {
                AccountKeyStore accountKeyStore = new AccountKeyStore(authServices.getKeyStore());
                // Once anything is pending, every account is processed again, including accounts
                // already flagged as migrated.
                for (Account account : (ArrayList<Account>) authServices.getRegistrationClient().r()) {
                    // registrationManager and migrationHelper are created lazily on AuthServices
                    // and reused for the following accounts.
                    if (authServices.registrationManager == null) {
                        authServices.registrationManager = new NamesAccountListStore(authServices.getKeyStore(),
                                AppComponentProvider.get(servicesContext).deviceInfoSourceProvider.get());
                    }
                    // Every processed account is registered here before its container is built;
                    // the lookup after saving depends on this.
                    authServices.registrationManager.register(account);
                    if (authServices.migrationHelper == null) {
                        authServices.migrationHelper = new AccountMigrationHelper(
                                AppComponentProvider.get(servicesContext).deviceInfoSourceProvider.get(),
                                AppComponentProvider.get(servicesContext).clientConfigProvider.get(),
                                authServices.getTokenProvider(),
                                AppComponentProvider.get(servicesContext).migrationConfig());
                    }
                    AccountMigrationHelper migrationHelper = authServices.migrationHelper;
                    AccountContainer container;
                    // When the helper rejects an account, it gets no container and no flag is
                    // written, so the account stays pending for the next run.
                    if (migrationHelper.canMigrate(account)) {
                        TokenAccount tokenAccount = migrationHelper.readTokenAccount(account);
                        String activationUrl = migrationHelper.getActivationUrl(account);
                        // The activation URL is stored on the account and also passed into the
                        // container.
                        account.setActivationUrl(activationUrl);
                        Definition definition = new Definition(null, 0);
                        // The token account becomes a SeedHashModel through a JSON round trip
                        // rather than a field-by-field copy.
                        definition.setSeedHash((SeedHashModel) AppLogger.fromJson(SeedHashModel.class,
                                AppLogger.toJson(tokenAccount)));
                        ChallengeTokenSettings tokenSettings;
                        try {
                            tokenSettings = migrationHelper.getChallengeTokenSettings(account);
                        } catch (Exception e) {
                            AppLogger.log(AuthServices.class.getCanonicalName(),
                                    "ChallengeTokenSettings", e.getMessage(), 2);
                            tokenSettings = null;
                        }
                        // Both an exception and a null result fall back to the same fixed default
                        // challenge settings.
                        if (tokenSettings == null) {
                            tokenSettings = new ChallengeTokenSettings("4", "SECONDS", "1");
                        }
                        String timeStepValue = (String) tokenSettings.timeStep;
                        String lengthValue = (String) tokenSettings.length;
                        // Null or empty time-step and length strings become 0; otherwise they are
                        // parsed, e.g. timeStep "30" yields TimeStep(30, timeUnit). A non-numeric
                        // string throws here, outside any try block, and the exception leaves
                        // sdk().
                        Definition challengeDefinition = new Definition(new TimeStep(timeStepValue != null
                                && !TextUtils.isEmpty(timeStepValue) ? Integer.parseInt(timeStepValue) : 0, (String) tokenSettings.timeUnit),
                                lengthValue != null && !TextUtils.isEmpty(lengthValue) ? Integer.parseInt(lengthValue) : 0);
                        ArrayList<AdditionalDefinition> additionalDefinitions = new ArrayList<>();
                        // Push alert goes into additionalDefinitions. The push, QR and mobile
                        // token factors follow the account's flags, while the challenge token
                        // factor is always ACTIVE. Only the mobile token and challenge token
                        // factors carry a definition.
                        additionalDefinitions.add(AuthServices.additionalDefinition(4, "Push Alert",
                                account.isActivePushAlert() ? "ACTIVE" : "INACTIVE", null));
                        ArrayList<AdditionalDefinition> authenticationFactors = new ArrayList<>();
                        authenticationFactors.add(AuthServices.additionalDefinition(1, "Push",
                                account.isActiveVeldeNor() ? "ACTIVE" : "INACTIVE", null));
                        authenticationFactors.add(AuthServices.additionalDefinition(2, "QR Code",
                                account.isActiveQRAuth() ? "ACTIVE" : "INACTIVE", null));
                        authenticationFactors.add(AuthServices.additionalDefinition(3, "Mobile Token",
                                account.isActiveOTPAuth() ? "ACTIVE" : "INACTIVE", definition));
                        authenticationFactors.add(AuthServices.additionalDefinition(21, "Mobile Challenge Token",
                                "ACTIVE", challengeDefinition));
                        ServiceDefinition serviceDefinition = new ServiceDefinition();
                        serviceDefinition.setAdditionalDefinitions(additionalDefinitions);
                        serviceDefinition.setAuthenticationFactors(authenticationFactors);
                        serviceDefinition.setOrganizationName(account.getOrganizationName());
                        // If the server public key fails to load, the failure is logged and
                        // serverKeys is null, but the container is still built with it.
                        AccountKeys serverKeys;
                        try {
                            String accountKey = Base64Utils.accountKey(account);
                            RSAPublicKey publicKey = ((RsaKeyStore) migrationHelper.keyStore).loadPublicKey(accountKey, "DIDPublicKeyFileName");
                            serverKeys = new AccountKeys();
                            serverKeys.setPublicKeySpec(new RSAPublicKeySpec(publicKey.getModulus(), publicKey.getPublicExponent()));
                        } catch (Exception e) {
                            AppLogger.log(AccountMigrationHelper.class.getCanonicalName(),
                                    "getServerRSAKeyPair", e.getMessage(), 2);
                            serverKeys = null;
                        }
                        // The device pair needs both the public key file and the private key. If
                        // either load fails, deviceKeys is null regardless of serverKeys.
                        AccountKeys deviceKeys;
                        try {
                            String accountKey = Base64Utils.accountKey(account);
                            RSAPublicKey publicKey = ((RsaKeyStore) migrationHelper.keyStore).loadPublicKey(accountKey, "DevicePublicKeyFileName");
                            RSAPrivateKey privateKey = migrationHelper.loadPrivateKey(accountKey);
                            deviceKeys = new AccountKeys();
                            deviceKeys.setPublicKeySpec(new RSAPublicKeySpec(publicKey.getModulus(), publicKey.getPublicExponent()));
                            deviceKeys.setPrivateKeySpec(new RSAPrivateKeySpec(privateKey.getModulus(), privateKey.getPrivateExponent()));
                        } catch (Exception e) {
                            AppLogger.log(AccountMigrationHelper.class.getCanonicalName(),
                                    "getSDKRSAKeyPair", e.getMessage(), 2);
                            deviceKeys = null;
                        }
                        container = new AccountContainer(account, serverKeys, deviceKeys, serviceDefinition, activationUrl);
                    } else {
                        AppLogger.log(AuthServices.class.getCanonicalName(),
                                "AccountContainerException", "Invalid AccountContainer", 2);
                        container = null;
                    }
                    if (container != null) {
                        accountKeyStore.saveContainer(container);
                        String accountKey = Base64Utils.accountKey(account);
                        if (authServices.registrationManager == null) {
                            authServices.registrationManager = new NamesAccountListStore(authServices.getKeyStore(),
                                    AppComponentProvider.get(servicesContext).deviceInfoSourceProvider.get());
                        }
                        j_2 accountList = authServices.registrationManager;
                        String organizationName = account.getOrganizationName();
                        long registrationDate = account.getRegistrationDate();
                        // After saving, the account is looked up in the registration list by
                        // registration date and organization name. The migrated flag is true only
                        // when a match is found, so an unmatched account is retried on a later
                        // run.
                        Account storedAccount = null;
                        for (Object item : (ArrayList) accountList.r()) {
                            Account candidate = (Account) item;
                            if (candidate.getRegistrationDate() == registrationDate
                                    && candidate.getOrganizationName().equals(organizationName)) {
                                storedAccount = candidate;
                                break;
                            }
                        }
                        boolean accountExist = storedAccount != null;
                        ((PreferencesStore) authServices.getTokenProvider()).putBoolean("Is-Migrated-".concat(accountKey), accountExist);
                    }
                }
                {
                    // Runs once per migration pass, after all accounts. A non-empty SDKCONTAINER
                    // value is copied from the encrypted preferences into DevicePreferences; a
                    // null or empty value leaves the target unchanged.
                    EncryptedDevicePreferences seedPrefs = AppComponentProvider.get(servicesContext).encryptedDevicePreferencesProvider.get();
                    DevicePreferences legacyStore = AppComponentProvider.get(servicesContext).devicePreferencesProvider.get();
                    String storedSeed = seedPrefs.getString("SDKCONTAINER");
                    if (storedSeed != null && !storedSeed.isEmpty()) {
                        legacyStore.saveString("SDKCONTAINER", storedSeed);
                    }
                }
            }

            // The instance is built with the SDK module's context, checked by ContextGuard first,
            // not with the context passed to sdk().
            var component = AppComponentProvider.get(context);
            Context context2 = component.sdkModule.context;
            ContextGuard.check(context2);
            instance = new DetectID(
                context2, component.preferenceStoreProvider.get(), component.veldeNorManager(), component.contextPairProvider.get(),
                component.registrationHolder(), component.deviceInfoSourceProvider.get(), component.clientConfigProvider.get(), new EnumEntriesHolder()
            );

            // A refresh is needed when the SDK version, the device fingerprint or the remote configuration changed
            VeldeNorManager veldeNorManager = AppComponentProvider.get(context).veldeNorManager();
            ValueResolver valueResolver = veldeNorManager.valueResolver;
            VersionTracker versionTracker = valueResolver.versionTracker;
            String storedVersion = versionTracker.storedVersion();
            // A stored version that differs from the hard-coded SDK version already makes a
            // refresh required.
            boolean refreshRequired = !storedVersion.equals("9.3.1");
            String currentFingerprint = ((DeviceFingerprint) veldeNorManager.deviceFingerprint).getValue();
            DevicePreferences trackerPreferences = versionTracker.preferences;
            // The stored fingerprint comes from preferences when present, otherwise from the
            // tracker's own fingerprint source. The current value is written back before
            // comparing, so a change triggers a refresh only on the first launch that sees it.
            String storedFingerprint = trackerPreferences.contains(PreferenceKeys.get(1))
                    ? trackerPreferences.getString(PreferenceKeys.get(1))
                    : ((DeviceFingerprint) versionTracker.fingerprint).getValue();
            versionTracker.preferences.putString(PreferenceKeys.get(1), currentFingerprint);
            if (!storedFingerprint.equals(currentFingerprint)) {
                refreshRequired = true;
            }
            ConfigChecker configChecker = valueResolver.configChecker;
            DevicePreferences checkerPreferences = configChecker.preferences;
            // source.read() yields a status and a value; only the status decides whether the value
            // is compared at all.
            ValuePair remoteConfig = configChecker.source.read();
            Boolean configChanged;
            // A status of "0" counts as no change. Otherwise the stored value is prepared and
            // read, and when it differs from the remote value, configChecker.reset() runs before a
            // change is reported.
            if (((String) remoteConfig.status).equals("0")) {
                configChanged = Boolean.FALSE;
            } else {
                checkerPreferences.prepare(PreferenceKeys.get(1));
                String storedValue = checkerPreferences.readValue(PreferenceKeys.get(1));
                if (!((String) remoteConfig.value).equals(storedValue)) {
                    configChecker.reset();
                    configChanged = Boolean.TRUE;
                } else {
                    configChanged = Boolean.FALSE;
                }
            }
            // Either a config change or refreshRequired forces a refresh; for example, an
            // unchanged config with a new fingerprint still gives true.
            boolean refresh = configChanged.booleanValue() ? true : refreshRequired;
            // Tells the initialization task whether the account store currently holds no accounts.
            boolean noAccounts = ((ArrayList) veldeNorManager.accountStore.listAccounts()).isEmpty();
            // The task runs on a newly created single-thread executor, so sdk() returns before
            // initialization finishes. Because this code sits inside the null check, the task is
            // started only on the first call.
            Executors.newSingleThreadExecutor().execute(new InitializationTask(veldeNorManager, refresh, noAccounts));
        }
        return instance;
    }

    /**
     * Like the other getters, this returns the same object as the matching deprecated uppercase
     * field.
     */
    public ChallengeOtpApi getChallengeOtpApi() {
        return challengeOtpApi;
    }

    public FaceAuthenticationAPI getFaceApi() {
        return faceApi;
    }

    public TransactionInboxAPI getInboxApi() {
        return inboxApi;
    }

    public OTPAuthenticationAPI getOtpApi() {
        return otpApi;
    }

    public PushAuthenticationAPI getPushApi() {
        return pushApi;
    }

    public QRCodeAuthenticationAPI getQrApi() {
        return qrApi;
    }
}
