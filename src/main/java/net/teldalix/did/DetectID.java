/*
 * Central SDK object that extends CommonAPI with the shared dependencies and exposes the
 * authentication feature APIs as fields. Construction wires up listeners: receivers for
 * device-information updates and unique-fingerprint creation go on the broadcaster from
 * getBroadcaster, and a NetworkChangeReceiver goes on the Context for connectivity broadcasts.
 * INBOX_API comes from commonApi and the other feature APIs from the app component supplied by
 * AppComponentProvider. sdk() keeps one static instance, built by that component on first use.
 */
package net.teldalix.did;

import android.content.Context;
import android.content.IntentFilter;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import net.teldalix.did.api.ChallengeSettingsSource;
import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.CommonAPI;
import net.teldalix.did.common.CommonAPI2;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.broadcast.BroadcastAction;
import net.teldalix.did.common.broadcast.BroadcastRegistry;
import net.teldalix.did.common.events.receivers.CreateUniqueFingerprintReceiver;
import net.teldalix.did.common.events.receivers.NetworkChangeReceiver;
import net.teldalix.did.common.events.receivers.UpdateDeviceInfoReceiver;
import net.teldalix.did.common.registration.DeviceRegistrationApi;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.FaceAuthenticationAPI;
import net.teldalix.did.inbox.TransactionInboxAPI;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.offline_auth.OfflineAuthenticationAPI;
import net.teldalix.did.otp_auth.OTPAuthenticationAPI;
import net.teldalix.did.otp_auth.ocra.ChallengeOtpApi;
import net.teldalix.did.push_auth.PushAuthenticationAPI;
import net.teldalix.did.qr.QRCodeAuthenticationAPI;

public class DetectID extends CommonAPI {

    /**
     * Kept so connectivity registration and unregistration use the same Context object.
     */
    private final Context appContext;

    /**
     * Null until initConnectivityReceiver creates it; the same object is reused on later
     * registrations.
     */
    private NetworkChangeReceiver connectivityReceiver;
    private UpdateDeviceInfoReceiver updateDeviceInfoReceiver;
    private CreateUniqueFingerprintReceiver fingerprintReceiver;

    public final OTPAuthenticationAPI OTP_API;
    public final PushAuthenticationAPI PUSH_API;
    public final QRCodeAuthenticationAPI QR_API;
    public final ChallengeOtpApi CHALLENGE_OTP_API;
    public final OfflineAuthenticationAPI OFFLINE_API;
    public final TransactionInboxAPI INBOX_API;
    public FaceAuthenticationAPI FACE_API;

    /**
     * Shared instance returned by sdk(); assigned only on its first call.
     */
    private static DetectID instance;

    public DetectID(Context appContext,
            Persistence persistence,
            CommonAPI2 commonApi,
            AccountManager2 accountManager, DeviceRegistrationApi registration,
            DeviceRecognition deviceRecognition, TokensController tokensController,
            CryptoService cryptoService, ChallengeSettingsSource challengeSettingsSource,
            BroadcastRegistry broadcastRegistry, TransactionApi transactionApi) {
        super(appContext, persistence, commonApi, accountManager, registration,
                deviceRecognition,
                tokensController, cryptoService, challengeSettingsSource,
                broadcastRegistry, transactionApi);
        this.appContext = appContext;

        // Each receiver is detached before it is attached, the device receivers from the
        // broadcaster and the connectivity receiver from the Context, so the same receiver is not
        // registered twice.
        registerDeviceReceivers();
        unregisterConnectivityReceiver();
        initDeviceReceivers(accountManager, registration);
        registerConnectivityReceiver();

        OTP_API = AppComponentProvider.provideAppComponent(appContext).otpAuthentication();
        PUSH_API = AppComponentProvider.provideAppComponent(appContext).pushAuthentication();
        QR_API = AppComponentProvider.provideAppComponent(appContext).qrAuthenticationApi();
        CHALLENGE_OTP_API = AppComponentProvider.provideAppComponent(appContext).challengeOtp();
        OFFLINE_API = AppComponentProvider.provideAppComponent(appContext).offlineAuthentication();
        INBOX_API = commonApi.getTransactionInbox();
        // FACE_API is taken from the app component when it has no value yet.
        if (FACE_API == null) {
            FACE_API = AppComponentProvider.provideAppComponent(appContext).faceAuthentication();
        } else {
            FACE_API.setEncryptor(cryptoService);
        }
    }

    /**
     * Private helper method to register a {@link net.teldalix.did.common.events.receivers.NetworkChangeReceiver} for
     * connectivity events.
     */
    private void registerConnectivityReceiver() {
        initConnectivityReceiver();
        // The receiver stays registered on the stored Context until unregisterConnectivityReceiver
        // runs on that same Context.
        appContext.registerReceiver(connectivityReceiver,
                new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Private helper method to unregister the {@link NetworkChangeReceiver}.
     */
    private void unregisterConnectivityReceiver() {
        try {
            appContext.unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException exception) {
            LogUtils.logWarningWithPriority(DetectID.class.getCanonicalName(),
                    "unRegisterConnectivityReceiver", exception.getMessage(),
                    LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }
    }

    /**
     * Private helper method, creates the {@link NetworkChangeReceiver} or unregisters the existing one.
     */
    private void initConnectivityReceiver() {
        // The first call creates the receiver; later calls unregister the existing one so
        // registerConnectivityReceiver can register it again without a duplicate.
        if (this.connectivityReceiver == null) {
            this.connectivityReceiver = new NetworkChangeReceiver();
        } else {
            unregisterConnectivityReceiver();
        }
    }

    private void initDeviceReceivers(AccountManager2 accountManager,
            DeviceRegistrationApi registration) {
        // Both receivers are created together and only when both are null, so a repeat call
        // re-registers the existing objects instead of replacing them.
        if (this.receiversUnset()) {
            this.updateDeviceInfoReceiver =
                    new UpdateDeviceInfoReceiver(accountManager, registration);
            this.fingerprintReceiver = new CreateUniqueFingerprintReceiver();
        }
        getBroadcaster().registerReceiver(this.updateDeviceInfoReceiver,
                BroadcastAction.UPDATE_DEVICE_INFORMATION.getValue());
        getBroadcaster().registerReceiver(this.fingerprintReceiver,
                BroadcastAction.CREATE_UNIQUE_FINGERPRINT.getValue());
    }

    /**
     * Only unregisters both device receivers from the broadcaster; the constructor calls it before
     * initDeviceReceivers registers them.
     */
    private void registerDeviceReceivers() {
        getBroadcaster().unregisterReceiver(updateDeviceInfoReceiver);
        getBroadcaster().unregisterReceiver(fingerprintReceiver);
    }

    /**
     * Builds the shared instance lazily on the first call; the context matters only then, and
     * later calls return the same object whatever context they pass.
     */
    public static DetectID sdk(Context context) {
        if (instance == null) {
            instance = AppComponentProvider.provideAppComponent(context).detectId();
        }
        return instance;
    }

    private boolean receiversUnset() {
        // True only when neither device receiver exists; one set and one null counts as set, so
        // nothing is recreated.
        return this.updateDeviceInfoReceiver == null && this.fingerprintReceiver == null;
    }
}
