/*
 * Coordinates device registration on Android. The app either opens the QR scan screen or calls
 * registerWithCode, which picks a key pair and hands the URL to the RegistrationStarter. The
 * starter reports back through this class's onSuccess and onError callbacks. On success the
 * account is completed in the base class, its parameters are dispatched with the response's
 * authentication factors, and challenge-OTP settings are stored when the response contains them.
 * Every result code goes to the registration listener and can also raise a toast on the main
 * thread.
 */
package net.teldalix.did.common.registration;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.remote.legacy.api.NetworkController;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;
import com.privelio.did.sdk.tokens.tokens.api.ChallengeOtpSettings;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.registration.account.AccountHelper;
import net.teldalix.did.common.registration.handler.DefinitionDispatcher;
import net.teldalix.did.common.registration.listener.DeviceRegistrationServerResponseListener;
import net.teldalix.did.common.registration.payload.QRCodeRegistrationContent;
import net.teldalix.did.common.registration.payload.response.AdditionalDefinition;
import net.teldalix.did.common.registration.payload.response.RegisterDeviceResponse;
import net.teldalix.did.common.registration.qr.QRCodeDeviceRegistrationActivity;
import net.teldalix.did.common.registration.status.ResultCode;
import net.teldalix.did.firebase_service.PlayServicesCallback;
import net.teldalix.did.crypto.CryptoService;

public class DeviceRegistrationController
        extends DeviceRegistrationBase
        implements DeviceRegistrationApi, RegistrationCallback {

    RegistrationStarter serverRequestSender;
    AccountParametersFactory parametersFactory;
    DefinitionDispatcher accountParametersListener;
    private final PlayServicesCallback pushServiceManager;

    public DeviceRegistrationController(
            Context context,
            DeviceRecognition deviceRecognition,
            CryptoService keyStore,
            AccountManager2 accountManager,
            Persistence persistence,
            TokensController tokensController,
            AlarmManager alarmManager,
            NetworkController networkController,
            Gson serializer,
            AccountHelper accountHelper,
            RegistrationStarter serverRequestSender,
            AccountParametersFactory parametersFactory,
            DefinitionDispatcher accountParametersListener,
            PlayServicesCallback pushServiceManager) {
        super(context, deviceRecognition, keyStore, accountManager, persistence, tokensController, alarmManager, networkController, serializer, accountHelper);
        this.serverRequestSender = serverRequestSender;
        this.parametersFactory = parametersFactory;
        // Registering this controller as the starter's callback is what routes server results into
        // onSuccess and onError; without it, results from registerWithCode would reach nobody.
        this.serverRequestSender.setCallback(this);
        this.accountParametersListener = accountParametersListener;
        this.pushServiceManager = pushServiceManager;
    }


    /**
     * registerWithCode calls this before any key work, so a null or empty URL throws
     * IllegalArgumentException before a key pair is generated or a request is started.
     */
    private void validateUrl(String keyUrl) {
        if (TextUtils.isEmpty(keyUrl)) {
            throw new IllegalArgumentException("Null or empty URL");
        }
    }

    private void showRegistrationAlert(int errorCode) {
        // Alerts are on unless the persisted flag is false. Posting to the main looper runs the
        // toast on the UI thread, whichever thread delivered the result.
        if (persistence.get("showRegistrationResponseAlerts", true)) {
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, errorCode));
        }
    }

    @Override
    public boolean isRegistered() {
        // Only devices with push service active need a stored registration id; with push inactive
        // the device always counts as registered.
        if (deviceRecognition.isGCMPushServiceActive()) {
            String registrationId = persistence.get("registration_id", null);
            boolean deviceIsNotRegistered = registrationId == null || registrationId.length() == 0;
            if (deviceIsNotRegistered) {
                Log.d("DID_AUTH_SDK",
                        "Could not connect to Google Play Service, check your network connection and try again");
                // A missing or empty id triggers a Play Services check and blocks the QR screen in
                // register and registerWithUrl.
                pushServiceManager.checkPlayServices();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onServiceError() {
        listener.onRegistrationServerResponse(ResultCode.SERVICE_ERROR.getValue());
        // The SERVICE_ERROR value is a string, so it is parsed to an int for the alert and must
        // stay numeric.
        showRegistrationAlert(Integer.parseInt(ResultCode.SERVICE_ERROR.getValue()));
    }

    @Override
    @Deprecated
    public void register() {
        if (isRegistered()) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, QRCodeDeviceRegistrationActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onError(int errorCode) {
        // The listener receives the code as text, while the alert receives the int.
        listener.onRegistrationServerResponse(String.valueOf(errorCode));
        showRegistrationAlert(errorCode);
    }

    @Override
    public void onSuccess(AccountPairKey pairKey, long registrationDateTime, String accountName, RegisterDeviceResponse response, int type) {
        // Order matters: completeRegistration produces the Account that both later steps key their
        // data on.
        Account account = completeRegistration(pairKey, registrationDateTime, accountName, response, type);
        List<AdditionalDefinition> definitions = response.serviceDefinition.authenticationFactors;
        updateAccountParameters(account, definitions);
        saveChallengeOtpToken(account, definitions);
    }

    @Override
    public void registerWithUrl(String qrCodeUrl) {
        if (isRegistered()) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("registrationUrl", qrCodeUrl);
            intent.setClass(context, QRCodeDeviceRegistrationActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void registerWithCode(String keyDownloadUrl, int accountReferenceType) {
        validateUrl(keyDownloadUrl);
        // The key pair is chosen synchronously on the calling thread; the server call that follows
        // is asynchronous, and its result arrives later through onSuccess or onError.
        AccountPairKey keys = parametersFactory.findOrCreateKeyPair(keyStore, accountManager);
        serverRequestSender.registerDevice(keyDownloadUrl, keys, accountReferenceType);
    }


    /**
     * Builds the {@link AccountParameters} of the registered account and dispatches them
     * together with the authentication factors of the registration response.
     */
    void updateAccountParameters(Account account, List<AdditionalDefinition> definitions) {
        // The account URL is passed as the second argument of the account parameters.
        String accountName = accountManager.getAccountUrl(account);
        AccountParameters parameters = parametersFactory.createAccountParameters(account, accountName);
        accountParametersListener.dispatch(parameters, definitions);
    }

    @Override
    public void setRegistrationListener(DeviceRegistrationServerResponseListener registrationListener) {
        this.listener = registrationListener;
    }

    /**
     * True only when the definition is not EMPTY, has a non-null inner definition, and carries a
     * non-empty seed hash.
     */
    boolean hasSeedHash(AdditionalDefinition mobileDefinition) {
        return !mobileDefinition.isEmpty() && mobileDefinition.definition != null
                && !TextUtils.isEmpty(mobileDefinition.definition.getSeedHash());
    }

    @Override
    public QRCodeRegistrationContent parseQrContent(String qrCodeUrl) {
        try {
            // The argument is parsed as JSON, not as a URL, and Gson returns null for empty input,
            // which falls through to EMPTY.
            QRCodeRegistrationContent content = serializer.fromJson(qrCodeUrl, QRCodeRegistrationContent.class);
            // The content is accepted only with a non-empty u and a non-negative l; anything else,
            // including malformed JSON, yields QRCodeRegistrationContent.EMPTY rather than null.
            if (content != null && !TextUtils.isEmpty(content.u) && content.l >= 0) {
                return content;
            }
        } catch (JsonSyntaxException e) {
            return QRCodeRegistrationContent.EMPTY;
        }
        return QRCodeRegistrationContent.EMPTY;
    }

    @Override
    public void startQrScan() {
        // The pending update alarm is cancelled before the scan screen opens; register still opens
        // it only when isRegistered is true.
        cancelUpdateAlarm();
        register();
    }

    @Deprecated
    void saveChallengeOtpToken(Account account, List<AdditionalDefinition> definitions) {

        AdditionalDefinition mobileTokenDefinition = parametersFactory.findMobileTokenDefinition(definitions);
        // Both definitions are needed: the Mobile Token supplies the seed hash, and the Mobile
        // Challenge Token supplies OTP length and time step. If either is missing, nothing is
        // saved.
        if (hasSeedHash(mobileTokenDefinition)) {
            String secretKey = mobileTokenDefinition.definition.getSeedHash();

            AdditionalDefinition challengeDefinition = parametersFactory.findChallengeTokenDefinition(definitions);
            if (!challengeDefinition.isEmpty()) {

                ChallengeOtpSettings parameters = parametersFactory.createChallengeOtpSettings(challengeDefinition, secretKey);
                String key = AccountManagerImpl.accountKey(account);
                // The settings are stored under the same account key that AccountParametersFactory
                // uses for the account.
                tokensController.saveChallengeOtpTokenParameter(parameters, key);
            }
        }

    }


}
