package net.teldalix.did.common;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.privelio.did.sdk.data.OtpDataRepositoryImp;
import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.remote.api.OtpDataRepositoryRemote;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.encryption.api.AsymmetricalEncryptor;
import com.privelio.did.sdk.encryptor.encryption.api.RsaKeysManager;
import com.privelio.did.sdk.encryptor.encryption.api.RsaSigner;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.tokens.otp.OTPApi;
import com.privelio.did.sdk.tokens.otp.boundaries.DataBoundary;
import com.privelio.did.sdk.tokens.tokens.api.Token;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import java.util.List;
import java.util.Map;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.broadcast.BroadcastAction;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.common.exception.NullArgumentException;
import net.teldalix.did.common.fingerprint.FingerprintRegistrationViewProperties;
import net.teldalix.did.common.fingerprint.FingerprintTransactionViewProperties;
import net.teldalix.did.common.listener.UpdateDeviceInformationListener;
import net.teldalix.did.common.model.contract.InitParams;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.common.registration.RegistrationViewProperties;
import net.teldalix.did.common.registration.listener.DeviceRegistrationServerResponseListener;
import net.teldalix.did.common.registration.payload.QRCodeRegistrationContent;
import net.teldalix.did.client.BadgeLifecycleCallbacks;
import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.push_auth.transaction.views.PushTransactionViewProperties;
import net.teldalix.did.push_auth.transaction.views.PushTransactionViewPropertiesFactory;
import net.teldalix.did.api.ChallengeSettingsSource;
import net.teldalix.did.api.TokenLifetimeCallback;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Facade over registration, accounts, tokens, push handling and stored settings. Most setters
 * write straight into Persistence under fixed string keys. Renaming a key here separates it from
 * any reader that still uses the old name.
 */
public class CommonAPI implements CommonMarker {
    /**
     * Null until updateDeviceInformation sets it. While it is null, fingerprint updates are still
     * validated but nothing is posted.
     */
    UpdateDeviceInformationListener updateDeviceInformationListener;
    private final CryptoService encryptorProvider;
    private TokensController tokensController;
    private DeviceRegistrationApi registrationController;
    private AccountManager2 accountsManager;
    private CommonAPI2 coreController;
    private DeviceRecognition deviceRecognition;
    /**
     * Not final because setPersistence can replace it. Every later put and get in this class then
     * uses the new instance.
     */
    private Persistence persistence;
    private final Context context;
    private final ChallengeSettingsSource tokenConfig;
    private final BroadcastRegistry broadcaster;
    private final TransactionApi certificateManager;



    public CommonAPI(Context context, Persistence persistence, CommonAPI2 coreController, AccountManager2 accountsManager,
                     DeviceRegistrationApi registrationController, DeviceRecognition deviceRecognition, TokensController tokensController,
                     CryptoService encryptorProvider, ChallengeSettingsSource tokenConfig, BroadcastRegistry broadcaster, TransactionApi certificateManager) {
        this.context = context;
        this.persistence = persistence;
        this.coreController = coreController;
        this.accountsManager = accountsManager;
        this.registrationController = registrationController;
        this.deviceRecognition = deviceRecognition;
        this.tokensController = tokensController;
        this.encryptorProvider = encryptorProvider;
        this.tokenConfig = tokenConfig;
        this.broadcaster = broadcaster;
        this.certificateManager = certificateManager;
    }

    /**
     * Only stores the flag; this call changes no open connection.
     */
    public void enableSecureCertificateValidationProtocol(boolean activateSecurityCertificate) {
        this.persistence.put("secure_certificate_pinning_enable", activateSecurityCertificate);
    }

    /**
     * Passes the codes unchanged to certificateManager. Null or empty arrays are not checked here.
     */
    public void configureSecurityCertificateConnection(int[] activeCodeServer) {
        this.certificateManager.applyCodes(activeCodeServer);
    }

    /***
     * Método utilizado para iniciar a instancia do SDK.
     *
     * @see InitParams
     */
    public void didInit() {
        // Init params come from coreController, not from the caller as in initDIDServerWithParams.
        InitParams initParams = this.coreController.createInitParams();

        this.coreController.initialize(initParams);
    }

    /***
     * Inicia o servidor com os parâmetros informados.
     *
     * @param params Parâmetros necessários para o registro do servidor.
     * @see InitParams
     */
    @Deprecated
    public void initDIDServerWithParams(InitParams params) {
        this.coreController.initialize(params);
    }

    /***
     * Indica se a versão do Sdk é suportada.
     *
     * @return boolean é versão suportada.
     */
    @Deprecated
    public boolean isSdkVersionSupported() {
        // Returns false when the key was never stored.
        return persistence.get("IS_SDK_SUPPORTED_VERSION", false);
    }

    /**
     * Método utilizado para efetuar o registro do server, passando o código do DRM.
     *
     * @param codeDrm - código DRM para registro de server.
     * @see DeviceRegistrationApi
     */
    @Deprecated
    public void deviceRegistrationByCode(String codeDrm) {
        final String regex = "mobileServices";

        // A null codeDrm throws NullPointerException here. Surrounding spaces are removed before
        // the marker check.
        codeDrm = codeDrm.trim();

        String did = persistence.get("server_did", "");

        // Returns without doing anything unless registrationController reports isRegistered() as
        // true.
        if (!this.registrationController.isRegistered())
            return;

        // A code that already contains "mobileServices" is sent as is. Otherwise it is appended to
        // the stored server_did, but only when that stored value contains the marker. For example,
        // stored "abc/mobileServices/" plus code "1234" sends "abc/mobileServices/1234". Any other
        // input is dropped without notice.
        if (codeDrm.contains(regex)) {

            this.registrationController.registerWithCode(codeDrm, 0);

        } else if (!codeDrm.contains(regex) && did.contains(regex)) {
            // Reads server_did again instead of reusing did; it is the same key with the same
            // default.
            this.registrationController.registerWithCode((this.persistence.get("server_did", "") + codeDrm),
                    0);
        }

    }

    /**
     * Habilita ou desabilita os alertas com a mensagem de resposta do servidor de registro.
     *
     * @param isEnabled Flag para habilitar ou desabilitar
     */
    @Deprecated
    public void enableRegistrationServerResponseAlerts(final boolean isEnabled) {
        this.persistence.put("showRegistrationResponseAlerts", isEnabled);
    }

    /**
     * <p>Método utilizado para registrar o servidor com o código informado.
     * <p>
     * Se o código estiver vazio, é sinalizada uma entrada inválida.
     *
     * @param drmID Código de registro de server.
     */
    public void didRegistration(String drmID) {
        // TextUtils.isEmpty treats null and "" alike, and both show the invalid-input UI. A
        // whitespace-only code still reaches registerWithCode.
        if (TextUtils.isEmpty(drmID)) {
            registrationController.onServiceError();
        } else {
            // Code registration passes 0 as the second argument; QR-code registration in
            // registerWithQRCode passes 1.
            registrationController.registerWithCode(drmID, 0);
        }
    }

    /**
     * Método utilizado para efetuar o registro do server por QRCode.
     *
     * @see DeviceRegistrationApi
     */
    @Deprecated
    public void deviceRegistrationByQRCode() {
        this.registrationController.register();
    }

    /**
     * <p>Método utilizado para registrar o servidor a partir dos dados do QrCode.
     *
     * @param url             Dados recebidos do QrCode.
     * @param organizationID  Prefixo adicionado ao endereço lido do QrCode, quando informado.
     */
    public void didRegistrationByQRCode(String url, String organizationID) {
        // A null or empty url shows invalid input at once. Any other value can still be rejected
        // after parsing in registerWithQRCode.
        if (!TextUtils.isEmpty(url)) {
            registerWithQRCode(url, organizationID);
        } else {
            registrationController.onServiceError();
        }
    }

    /**
     * Este método permite que processe os dados recebidos no push.
     *
     * @param data Dados do push.
     */
    public void subscribePayload(Map<String, String> data) {

        // Null push data is logged and dropped; coreController is not called.
        if (data != null) {
            coreController.onPushMessage(data);
        } else {
            Log.d("DID_AUTH_SDK", "data is null");
        }
    }


    /**
     * Este método permite validar os dados do payload recebido no Push.
     *
     * @param payloadData Dados do push.
     * @return {@code true} caso o payload seja válido.
     */
    public boolean isValidPayload(Map<String, String> payloadData) {
        // Null short-circuits to false without calling coreController.
        return payloadData != null && coreController.handlePushMessage(payloadData);
    }

    /**
     * Método utilizado para salvar o pushServiceId.
     *
     * @param pushServiceId pushServiceId gerado pelo app.
     */
    public void receivePushServiceId(String pushServiceId) {

        // A null id is ignored. An empty string is still saved.
        if (pushServiceId != null) {
            this.coreController.saveRegistrationId(pushServiceId);
        }

    }

    public String getAccountURL(Account account) {
        return accountsManager.getAccountUrl(account);
    }

    /**
     * Verifica a existência de contas cadastradas.
     *
     * @return true/false
     */

    public boolean existAccounts() {

        // Loads accounts for the device fingerprint key instead of calling getAccounts(). The
        // boolean argument is passed as false.
        String sharedDeviceId = deviceRecognition.getDeviceFingerprintKey();

        List<Account> accounts =  accountsManager.loadAccounts(sharedDeviceId, false);

        // True only when the loaded list has at least one entry. A null list would throw here.
        return accounts.size() > 0;
    }

    /**
     * Método utilizado para retornar a lista de contas.
     *
     * @return {@link List<Account>} array de contas.
     */

    public List<Account> getAccounts() {
        return this.accountsManager.getAccounts();
    }

    /**
     * Método utilizado para setar o nome de usuário em uma conta.
     *
     * @param account  : instancia de conta
     * @param username : o nome de usuário
     */
    public void setAccountUsername(
            Account account,
            String username
    ) {
        this.accountsManager.updateUsername(account, username);
    }

    public void removeAccount(Account account) {

        this.accountsManager.removeAccount(account, true);
    }

    public String getDeviceID() {

        // Returns the fingerprint key, the same value existAccounts loads accounts with.
        // getSharedDeviceID returns the fingerprint itself.
        return this.deviceRecognition.getDeviceFingerprintKey();
    }

    public String getSharedDeviceID() {

        return deviceRecognition.getDeviceFingerprint();
    }

    public Token getTokenByAccount(Account account) {

        String inmutableId = AccountManagerImpl.accountKey(account);
        String serverDiid = this.accountsManager.getAccountUrl(account);
        String organizationId = account.getOrganizationName();

        // Argument order is account key, account URL, organization name, registration date. The
        // first three are all Strings, so swapping them still compiles.
        AccountParameters accountParameters = new AccountParameters(
                inmutableId,
                serverDiid,
                organizationId,
                account.getRegistrationDate());

        return this.tokensController.getTokenByAccount(accountParameters);
    }

    /**
     * Método utilizado para notificar mudanças no deviceFingerprint.
     *
     * @param oldFingerprint : Antigo Fingerprint.
     * @param newFingerprint : Novo Fingerprint
     */

    public void onDeviceFingerprintUpdated(String oldFingerprint, String newFingerprint) {
        // Both fingerprints must be non-empty. Null or "" throws NullArgumentException even when
        // no listener is set.
        if (TextUtils.isEmpty(oldFingerprint) || TextUtils.isEmpty(newFingerprint)) {
            throw new NullArgumentException();
        }
        // Without a listener the update is validated and then discarded.
        if (updateDeviceInformationListener != null) {
            postDeviceInformationUpdate(oldFingerprint, newFingerprint);
        }
    }

    private void postDeviceInformationUpdate(final String oldFingerprint, final String newFingerprint) {
        // Posts to the main looper, so the notifier runs on the UI thread whatever the calling
        // thread. It always runs after this method returns, even when called on the main thread.
        new Handler(Looper.getMainLooper()).post(new CompletionNotifier(this, oldFingerprint, newFingerprint));
    }

    public void pushNotificationManagement(boolean isActive) {
        this.persistence.put("Notification_Management", isActive);
    }


    /**
     * Método utilizado para setar a instancia de persistencia.
     *
     * @param persistence Persistencia utilizada pelo app.
     */
    public void setPersistence(Persistence persistence) {
        // Of the collaborators, only coreController and accountsManager receive the new instance,
        // and each only when non-null.
        this.persistence = persistence;

        if (this.coreController != null) {
            this.coreController.setPersistence(persistence);
        }

        if (this.accountsManager != null) {
            this.accountsManager.setPersistence(persistence);
        }
    }


    /**
     * Método utilizado para setar os dados da tela de autorização de transação por Fingerprint.
     *
     * @param touchIDSignAuthenticationViewProperties See {@link FingerprintTransactionViewProperties}
     */

    public void setFingerprintTransactionViewProperties(
            FingerprintTransactionViewProperties touchIDSignAuthenticationViewProperties) {

        // Null properties are logged, and the stored values stay as they were.
        if (touchIDSignAuthenticationViewProperties != null) {
            this.persistence.put("fingerp_validate_title", touchIDSignAuthenticationViewProperties.TITLE);
            this.persistence.put("fingerp_validate_message", touchIDSignAuthenticationViewProperties.MESSAGE);
            this.persistence.put("fingerp_cancel_button", touchIDSignAuthenticationViewProperties.CANCEL);
            this.persistence.put("fingerp_state", touchIDSignAuthenticationViewProperties.ASK_TOUCH_STATE);
            this.persistence.put("fingerp_state_lockout", touchIDSignAuthenticationViewProperties.LOCKOUT_TOUCH_STATE);
            this.persistence.put("fingerp_state_error_detected", touchIDSignAuthenticationViewProperties.NOT_DETECTED_TOUCH_STATE);
            this.persistence.put("fingerp_state_not_recognized", touchIDSignAuthenticationViewProperties.NOT_RECOGNIZED_TOUCH_STATE);
            this.persistence.put("fingerp_state_success", touchIDSignAuthenticationViewProperties.SUCCESS_TOUCH_STATE);
            // Nullable Boolean flags: a value is stored, and null removes the key so that a
            // previously stored value does not linger. The three flags below follow the same rule.
            if (touchIDSignAuthenticationViewProperties.ALLOW_SECOND_PASSWORD != null) {

                this.persistence.put("fingerp_passcode_enable", touchIDSignAuthenticationViewProperties.ALLOW_SECOND_PASSWORD.booleanValue());
            } else {

                this.persistence.remove("fingerp_passcode_enable");
            }

            if(touchIDSignAuthenticationViewProperties.ACTIVE_PUSH_TRANSACTION != null){
                this.persistence.put("push_fingerp_validate_enable", touchIDSignAuthenticationViewProperties.ACTIVE_PUSH_TRANSACTION.booleanValue());
            } else {
                this.persistence.remove("push_fingerp_validate_enable");
            }

            if(touchIDSignAuthenticationViewProperties.ACTIVE_QR_CODE_TRANSACTION != null){
                this.persistence.put("qr_fingerp_validate_enable", touchIDSignAuthenticationViewProperties.ACTIVE_QR_CODE_TRANSACTION.booleanValue());
            } else {
                this.persistence.remove("qr_fingerp_validate_enable");
            }

            if(touchIDSignAuthenticationViewProperties.FORCE_FINGERPRINT_REGISTRATION != null){
                this.persistence.put("fingerp_registry_enable", touchIDSignAuthenticationViewProperties.FORCE_FINGERPRINT_REGISTRATION.booleanValue());
            } else {
                this.persistence.remove("fingerp_registry_enable");
            }

            this.persistence.put("fingerp_passcode_button", touchIDSignAuthenticationViewProperties.OPTIONAL_PASSCODE);
            this.persistence.put("FINGERPRINT_TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT", touchIDSignAuthenticationViewProperties.TRANSACTION_NOT_AUTHORIZED_BY_FINGERPRINT);
        } else {
            Log.d("DID_AUTH_SDK", "TouchIDAuthenticationViewProperties is null");
        }
    }


    /**
     * Método utilizado para setar os dados da tela de Registro de Fingerprint Android.
     *
     * @param touchViewProperties See {@link FingerprintRegistrationViewProperties}
     */
    public void setFingerprintRegistrationViewProperties(FingerprintRegistrationViewProperties touchViewProperties) {

        if (touchViewProperties != null) {
            this.persistence.put("fingerp_title", touchViewProperties.TITLE);
            this.persistence.put("fingerp_registry_message", touchViewProperties.MESSAGE);
            this.persistence.put("fingerp_regstry_button", touchViewProperties.SETTINGS);
            this.persistence.put("fingerp_regstry_cancel_button", touchViewProperties.CANCEL);
        } else {
            Log.d("DID_AUTH_SDK", "FingerprintRegistrationViewProperties null");
        }
    }

    /**
     * Método utilizado para setar os dados da tela de Registro do App Android.
     *
     * @param registrationViewProperties See {@link RegistrationViewProperties}
     */
    public void setRegistrationViewProperties(RegistrationViewProperties registrationViewProperties) {

        if (registrationViewProperties != null) {
            this.persistence.put("registration_dialog_title", registrationViewProperties.TITLE);
            this.persistence.put("registration_dialog_message", registrationViewProperties.MESSAGE);
            this.persistence.put("registration_dialog_accept_button", registrationViewProperties.CONFIRM);
            this.persistence.put("registration_dialog_cancel_button", registrationViewProperties.CANCEL);
            // Each server response code has its own key. Supporting another code needs a new field
            // on RegistrationViewProperties and a line here.
            this.persistence.put("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_98", registrationViewProperties.SERVER_RESPONSE_CODE_98);
            this.persistence.put("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_99", registrationViewProperties.SERVER_RESPONSE_CODE_99);
            this.persistence.put("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1002", registrationViewProperties.SERVER_RESPONSE_CODE_1002);
            this.persistence.put("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1010", registrationViewProperties.SERVER_RESPONSE_CODE_1010);
            this.persistence.put("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1011", registrationViewProperties.SERVER_RESPONSE_CODE_1011);
            this.persistence.put("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1012", registrationViewProperties.SERVER_RESPONSE_CODE_1012);
            this.persistence.put("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1013", registrationViewProperties.SERVER_RESPONSE_CODE_1013);
            this.persistence.put("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1014", registrationViewProperties.SERVER_RESPONSE_CODE_1014);
            this.persistence.put("DEVICE_REGISTRATION_SERVER_RESPONSE_CODE_1020", registrationViewProperties.SERVER_RESPONSE_CODE_1020);
        } else {
            Log.d("DID_AUTH_SDK", "RegistrationViewProperties null");
        }
    }


    /**
     * Método utilizado para efetuar o registro do server, mediante acão do usuário de ler um QRCode.
     *
     * @param urlQrCode Dados recebidos do QrCode.
     */

    @Deprecated
    public void didRegistrationByQRCode(String urlQrCode) {
        String url = urlQrCode;
        // Null becomes "", so registerWithUrl never receives null.
        if (url == null) {
            url = "";
        }
        registrationController.registerWithUrl(url);
    }

    /**
     * Método utilizado para retornar a instancia de DeviceRegistrationApi do SDK.
     *
     * @return DeviceRegistrationApi
     */
    public DeviceRegistrationApi getRegistrationController() {
        return registrationController;
    }

    /**
     * Método utilizado para retornar a instancia de PushTransactionViewProperties do SDK.
     *
     * @return PushTransactionViewProperties
     */
    public PushTransactionViewProperties getPushTransactionViewPropertiesInstance() {
        // Created through the factory on each call with the current persistence, so it follows any
        // earlier setPersistence.
        return PushTransactionViewPropertiesFactory.create(context, persistence);
    }

    /**
     * Método utilizado para retornar a instancia de BroadcastRegistry do SDK.
     *
     * @return BroadcastRegistry
     */
    public BroadcastRegistry getBroadcaster() {
        return broadcaster;
    }

    /**
     * Método utilizado para setar a instancia de DeviceRegistrationServerResponseListener do SDK.
     *
     * @param registrationServerResponseListener
     */
    public void setDeviceRegistrationServerResponseListener(DeviceRegistrationServerResponseListener registrationServerResponseListener) {
        this.registrationController.setRegistrationListener(registrationServerResponseListener);
    }


    /**
     *
     * Método utilizado para setar o listener de atualização de informação de dispositivo no SDK.
     *
     */
    public void updateDeviceInformation(UpdateDeviceInformationListener updateDeviceInformationListener) {
        // Stores the listener first, then announces UPDATE_DEVICE_INFORMATION through the SDK's
        // own broadcaster.
        this.updateDeviceInformationListener = updateDeviceInformationListener;
        broadcaster.sendBroadcast(BroadcastAction.UPDATE_DEVICE_INFORMATION.getValue());
    }

    /**
     * Método utilizado para setar o listener de atualização de informação de dispositivo na aplicação.
     *
     */
    public void updateDeviceInformation(UpdateDeviceInformationListener updateDeviceInformationListener, BroadcastRegistry broadcaster) {
        // Same as the overload above, except the broadcast goes through the given registry, which
        // shadows the field. A null registry throws NullPointerException after the listener has
        // already been stored.
        this.updateDeviceInformationListener = updateDeviceInformationListener;
        broadcaster.sendBroadcast(BroadcastAction.UPDATE_DEVICE_INFORMATION.getValue());
    }

    public void onResumeApp(Application application) {

        // On SDK_INT 14 and above this registers BadgeLifecycleCallbacks. Older versions clear the
        // badge count directly.
        if (Build.VERSION.SDK_INT >= 14) {
            BadgeLifecycleCallbacks.getInstance(application);
        } else {
            ShortcutBadger.removeCount(application.getApplicationContext());
        }
    }


    public void updateGlobalConfig(Account account) {

        // The crypto parts are fetched once, so the callback and DataBoundary share the same
        // references.
        SymmetricalEncryptor symmetricalEncryptor = this.encryptorProvider.getSymmetricalEncryptor();
        AsymmetricalEncryptor asymmetricalEncryptor = this.encryptorProvider.getAsymmetricalEncryptor();
        RsaKeysManager rsaKeysManager = this.encryptorProvider.getRsaKeysManager();
        RsaSigner rsaSigner = this.encryptorProvider.getRsaSigner();

        // A new remote repository, callback and OTPApi are built on every call. This object keeps
        // none of them after updateTokenLifetime returns.
        OtpDataRepositoryImp dataRepository = OtpDataRepositoryImp.createOtpDataRepositoryImp(new OtpDataRepositoryRemote());
        AccountParameters accountParameters = this.accountsManager.buildAccountParameters(account);

        TokenLifetimeCallback tokenLifetimeCallback = TokenLifetimeCallback.create(
                accountParameters, tokensController, symmetricalEncryptor,
                asymmetricalEncryptor, rsaKeysManager, this.deviceRecognition, this.tokenConfig
        );

        OTPApi otpapi =
                OTPApi.createInstance(
                        new DataBoundary(
                                tokenLifetimeCallback, dataRepository, symmetricalEncryptor,
                                asymmetricalEncryptor, rsaSigner, rsaKeysManager,
                                deviceRecognition));

        otpapi.updateTokenLifetime(accountParameters);
    }

    /**
     * Prefixes subdomain with url when url is non-empty: ("org1", "/x") gives "org1/x". A null or
     * "" url gives subdomain alone.
     */
    private String joinIfPresent(String url, String subdomain) {
        boolean hasMobileServices = !TextUtils.isEmpty(url);
        return hasMobileServices ? url + subdomain : subdomain;
    }

    private String parseQRCodeContent(String urlQrCode) {
        final QRCodeRegistrationContent value =
                this.registrationController.parseQrContent(urlQrCode);
        // An empty parse result maps to "". Otherwise value.u is returned trimmed.
        return value.isEmpty() ? "" : value.u.trim();
    }

    private void registerWithQRCode(String urlQrCode, String organization) {
        String uri = parseQRCodeContent(urlQrCode);

        // Content that yields nothing after parsing shows invalid input instead of registering.
        if (uri.isEmpty()) {
            this.registrationController.onServiceError();
            return;
        }
        // organization is the prefix and the parsed content the suffix, so "org1" and "/code"
        // register "org1/code" with mode 1.
        registrationController.registerWithCode(joinIfPresent(organization, uri), 1);
    }
}
