/*
 * Builds, signs, encrypts and posts device-information requests for stored accounts, and turns
 * server replies into stored accounts, keys and retry alarms. On the update path updateAccounts
 * calls updateAccount for each account. updateAccount loads the account URL and its three RSA
 * keys. performRegistration then builds the payload through buildBusinessRequest,
 * buildAccountPayload and serializeDeviceInfoRequest, encrypts and posts it, and the reply goes to
 * handleUpdateResponse. On the registration path completeRegistration parses a reply into an
 * Account, saves the device pair and server key when both key parts are present, and stores the
 * account with its URL. The keyStore labels shared by the save and load methods tie the two paths
 * together.
 */
package net.teldalix.did.common.registration;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.remote.legacy.api.DataRequest;
import com.privelio.did.sdk.data.remote.legacy.api.NetworkController;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.devicerecognition.requests.DeviceInfoRequest;
import com.privelio.did.sdk.encryptor.model.AccountPairKey;
import com.privelio.did.sdk.tokens.tokens.api.TokensController;

import com.google.gson.Gson;

import java.security.Key;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.registration.listener.DeviceRegistrationServerResponseListener;
import net.teldalix.did.common.registration.payload.response.AdditionalDefinition;
import net.teldalix.did.common.registration.payload.response.RegisterDeviceResponse;
import net.teldalix.did.common.registration.account.AccountHelper;
import net.teldalix.did.common.registration.status.ResultCode;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.firebase_service.payload.BusinessRequest;
import net.teldalix.did.services.UpdateDeviceInformationService;

public abstract class DeviceRegistrationBase {
    DeviceRegistrationServerResponseListener listener;

    AccountManager2 accountManager;

    final NetworkController networkController;
    /**
     * May be null; scheduleUpdateAlarm and cancelUpdateAlarm then do nothing.
     */
    private AlarmManager alarmManager;
    Context context;

    DeviceRecognition deviceRecognition;

    Persistence persistence;

    final AccountHelper deviceInfoProvider;

    final Gson serializer;

    /**
     * Stores and reads RSA keys by account key plus a file-name label, and does the signing and
     * encryption for outgoing requests.
     */
    CryptoService keyStore;

    TokensController tokensController;

    /**
     * Lets the info provider fill the request's securityDefinition from the key pair.
     */
    private void saveSecurityDefinition(AccountPairKey pair, DeviceInfoRequest request) {
        this.deviceInfoProvider.populateClientSecurity(pair, request.securityDefinition);
    }

    Intent createUpdateIntent() {
        return new Intent(this.context.getApplicationContext(), UpdateDeviceInformationService.class);
    }

    /**
     * Retry time is one minute from now on the wall clock: at 1,000,000 ms it returns 1,060,000.
     */
    long getNextUpdateTime() {
        return System.currentTimeMillis() + 60000L;
    }

    /**
     * Reports code "99" for the account to the SDK, then arms the one-minute retry alarm.
     */
    void onFingerprintUpdateFailed(String accountKey) {
        DetectID.sdk(this.context).onDeviceFingerprintUpdated(accountKey, "99");
        scheduleUpdateAlarm();
    }

    // Keeps the URL up to the query mark, appends the update operation and strips every '&'
    String buildUpdateUrl(String accountUrl) {
        return ((accountUrl.indexOf('?') < 0 ? accountUrl + "?" : accountUrl.substring(0, accountUrl.indexOf('?') + 1)) + "&operation=update").replace("&", "");
    }

    /**
     * Saves the pair under the two device key labels; loadDevicePrivateKey and loadDevicePublicKey
     * read the same labels back, so the strings must stay in step.
     */
    void saveDeviceKeys(Account account, AccountPairKey pair) {
        this.keyStore.createRsaPairKey(true, pair, AccountManagerImpl.accountKey(account), "DevicePrivateKeyFileName", "DevicePublicKeyFileName");
    }

    /**
     * True only for a non-empty code equal to "1020"; the isEmptyResponse check runs first, so
     * equals is never called on null.
     */
    boolean isUpdateRequired(RegisterDeviceResponse response) {
        return !isEmptyResponse(response) && response.response.responseCodeType.equals("1020");
    }

    /**
     * Arms a one-shot alarm that starts UpdateDeviceInformationService at getNextUpdateTime. The
     * pending intent uses request code 0 and an intent equal to the one cancelUpdateAlarm builds,
     * which is what lets that method cancel this alarm.
     */
    void scheduleUpdateAlarm() {
        if (this.alarmManager != null) {
            PendingIntent createServicePendingIntent = createServicePendingIntent(createUpdateIntent());
            long nextUpdateTime = getNextUpdateTime();
            this.alarmManager.set(0, nextUpdateTime, createServicePendingIntent);
            LogUtils.logWarningWithPriority(getClass().getCanonicalName(), "updateAccountInformation", "Scheduled update alarm", LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }
    }

    RSAPrivateKey loadDevicePrivateKey(String accountKey) {
        return this.keyStore.readRsaPrivateKey(accountKey, "DevicePrivateKeyFileName");
    }

    PendingIntent createServicePendingIntent(Intent intent) {
        return PendingIntent.getService(this.context.getApplicationContext(), 0, intent, 0);
    }

    /**
     * Fills the update section with the OS, a fixed SDK version "8.3.0", the UUID fingerprint and
     * hardware data tied to the provider's username. The outer deviceInfo carries the per-account
     * fingerprint.
     */
    DeviceInfoRequest buildDeviceInfoRequest(Account account) {
        DeviceInfoRequest request = new DeviceInfoRequest();
        request.deviceInfo.getDataToUpdate().os = this.deviceRecognition.getOs();
        request.deviceInfo.getDataToUpdate().getSdk().version = "8.3.0";
        String accountKey = AccountManagerImpl.accountKey(account);
        request.deviceInfo.fingerprint = this.deviceRecognition.getDeviceFingerprintForServiceRequest(accountKey);
        request.deviceInfo.getDataToUpdate().fingerprint = this.deviceRecognition.getUuidDeviceFingerprint();
        this.deviceRecognition.setDeviceHardwareData(request.deviceInfo.getDataToUpdate(), this.deviceInfoProvider.getUsername(this.context));
        return request;
    }

    /**
     * Order matters: the request is built, then given its security definition, then serialized;
     * serializing earlier would leave the security data out of the JSON.
     */
    String serializeDeviceInfoRequest(Account account, AccountPairKey pair) {
        DeviceInfoRequest request = buildDeviceInfoRequest(account);
        saveSecurityDefinition(pair, request);
        return this.serializer.toJson(request);
    }

    /**
     * Uses the timestamp as registration date and the request id as registration method, then sets
     * the factor flags. Any exception, such as a missing serviceDefinition or a null status, is
     * logged and rethrown wrapped in IllegalStateException.
     */
    Account parseAccount(long timestamp, RegisterDeviceResponse response, int requestId) {
        try {
            Account account = new Account();
            account.organizationName = response.serviceDefinition.organizationName;
            account.registrationDate = timestamp;
            account.registrationMethod = requestId;
            applyAuthenticationFactors(timestamp, response, account);
            applyPushAlertFactor(response, account);
            return account;
        } catch (Exception e) {
            LogUtils.logWarningWithPriority(getClass().getCanonicalName(), "parseServiceDefinition", e.getMessage(), LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Serializes the message to JSON, posts it with the v7 media type and parses the reply data
     * back. Gson returns null for null data, and handleUpdateResponse and logUpdateResult treat
     * that as a failed reply.
     */
    RegisterDeviceResponse sendBusinessRequest(String url, BusinessRequest msg) {
        return this.serializer.fromJson(this.networkController.post(new DataRequest(url, this.serializer.toJson(msg), "application/vnd.detectid.v7+json")).getData(), RegisterDeviceResponse.class);
    }

    /**
     * Logs the outcome and returns the reply unchanged, so the caller decides what happens next.
     */
    RegisterDeviceResponse performRegistration(Account account, String url, String accountKey, Key prvKey, Key pblKey, AccountPairKey pair, String password) {
        RegisterDeviceResponse response = sendBusinessRequest(url, buildBusinessRequest(account, prvKey, pblKey, pair, password));
        logUpdateResult(response, accountKey);
        return response;
    }

    /**
     * The payload is set as plain JSON first because encryptBusinessRequest signs it before
     * replacing it with ciphertext. prvKey must be an RSAPrivateKey or the cast throws
     * ClassCastException.
     */
    BusinessRequest buildBusinessRequest(Account account, Key prvKey, Key pblKey, AccountPairKey pair, String password) {
        BusinessRequest m = new BusinessRequest();
        m.m = buildAccountPayload(account, pair);
        encryptBusinessRequest((RSAPrivateKey) prvKey, pblKey, password, m);
        return m;
    }

    /**
     * Maps factor ids 1, 2 and 3 to flags, setting each only for status "ACTIVE" and never
     * clearing one; other ids are skipped. An active id 3 also registers an OTP token from its
     * seed hash with the timestamp, once per matching entry, so a duplicated entry registers
     * twice.
     */
    void applyAuthenticationFactors(long timestamp, RegisterDeviceResponse response, Account target) {
        for (AdditionalDefinition additionalDefinition : response.serviceDefinition.authenticationFactors) {
            switch (additionalDefinition.id) {
                case 1:
                    if (additionalDefinition.status.equals("ACTIVE")) {
                        target.activeVeldeNor = true;
                    }
                    break;
                case 2:
                    if (additionalDefinition.status.equals("ACTIVE")) {
                        target.activeQRAuth = true;
                    }
                    break;
                case 3:
                    if (additionalDefinition.status.equals("ACTIVE")) {
                        target.activeOTPAuth = true;
                        this.tokensController.registerTokenBySeed(timestamp, additionalDefinition.definition.getSeedHash());
                    }
                    break;
            }
        }
    }

    /**
     * The signature s is taken over the plaintext m before m is overwritten with its encryption
     * under the password. k then carries that password encrypted with the given public key.
     */
    void encryptBusinessRequest(RSAPrivateKey prvKey, Key pblKey, String password, BusinessRequest msg) {
        msg.s = this.keyStore.signWithPrivateKey(msg.m, prvKey);
        msg.m = this.keyStore.encryptWithKeyString(msg.m, password);
        msg.k = this.keyStore.encryptAsymmetric(password, pblKey);
    }

    /**
     * Runs the updates one after another on the calling thread; nothing here catches, so an
     * exception for one account stops the rest.
     */
    public void updateAccounts(List<Account> accounts) {
        for (Account account : accounts) {
            updateAccount(account);
        }
    }

    /**
     * Reports "1020" for the account; for a non-renewal it also refreshes the stored account
     * information with its saved URL.
     */
    void onSuccessfulUpdate(Account account, String accountKey, boolean isRenewal) {
        LogUtils.logWarningWithPriority(getClass().getCanonicalName(), "onSuccessfulUpdate", "Success!", LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        DetectID.sdk(this.context).onDeviceFingerprintUpdated(accountKey, "1020");
        if (!isRenewal) {
            this.accountManager.updateAccountInformation(account, this.accountManager.getAccountUrl(account));
        }
    }

    /**
     * Encrypts the server key's exponent and modulus with the device key before saving them under
     * the label that loadDidPublicKey reads.
     */
    void saveDidPublicKey(Account account, RegisterDeviceResponse response) {
        String accountKey = AccountManagerImpl.accountKey(account);
        this.keyStore.saveRSAKey(accountKey, "DIDPublicKeyFileName", this.keyStore.encryptWithDeviceKey(response.serviceDefinition.securityDefinition.serverSecurityDefinition.rsaPublicKeyEntity.exponent), this.keyStore.encryptWithDeviceKey(response.serviceDefinition.securityDefinition.serverSecurityDefinition.rsaPublicKeyEntity.modulus));
    }

    /**
     * Chooses the outcome from the reply code. A missing reply, response or code fails; "88" on a
     * non-renewal only re-arms the retry alarm; "1020" succeeds; anything else fails. Example:
     * "88" with isRenewal true skips the second branch, fails isUpdateRequired and ends in
     * onFingerprintUpdateFailed.
     */
    void handleUpdateResponse(Account account, RegisterDeviceResponse response, boolean isRenewal) {
        String accountKey = AccountManagerImpl.accountKey(account);
        if (response == null || response.response == null || response.response.responseCodeType == null) {
            onFingerprintUpdateFailed(accountKey);
        } else if (isRevokedResponse(response) && !isRenewal) {
            scheduleUpdateAlarm();
        } else if (isUpdateRequired(response)) {
            onSuccessfulUpdate(account, accountKey, isRenewal);
        } else {
            onFingerprintUpdateFailed(accountKey);
        }
    }

    /**
     * Compares the code against ResultCode.SUCCESS_OPERATION and writes the message at error level
     * even on success.
     */
    void logUpdateResult(RegisterDeviceResponse response, String accountKey) {
        String message = "Update PhoneId process failed, wrong server response";
        if (!(response == null || response.response == null || response.response.responseCodeType == null)) {
            message = ResultCode.SUCCESS_OPERATION.getValue().equals(response.response.responseCodeType) ? "Upddate PhoneId process was successfull for account :" + accountKey : "Update PhoneId process failed with error code :" + response.response.responseCodeType;
        }
        Log.e("PUSH_AUTH_API", message);
    }

    /**
     * Sets the push-alert flag when any id 4 entry has status "ACTIVE".
     */
    void applyPushAlertFactor(RegisterDeviceResponse response, Account target) {
        for (AdditionalDefinition additionalDefinition : response.serviceDefinition.authenticationFactors) {
            if (additionalDefinition.id == 4 && additionalDefinition.status.equals("ACTIVE")) {
                target.activePushAlert = true;
            }
        }
    }

    /**
     * Does no null checks, so callers must first make sure the response and its code exist, as
     * handleUpdateResponse does.
     */
    boolean isRevokedResponse(RegisterDeviceResponse response) {
        return response.response.responseCodeType.equals("88");
    }

    RSAPublicKey loadDevicePublicKey(String accountKey) {
        return this.keyStore.readRsaPublicKey(accountKey, "DevicePublicKeyFileName");
    }

    void cancelUpdateAlarm() {
        if (this.alarmManager != null) {
            this.alarmManager.cancel(createCancelUpdateIntent());
        }
    }

    PendingIntent createCancelUpdateIntent() {
        return PendingIntent.getService(this.context.getApplicationContext(), 0, createUpdateIntent(), 134217728);
    }

    RSAPublicKey loadDidPublicKey(String accountKey) {
        return this.keyStore.readRsaPublicKey(accountKey, "DIDPublicKeyFileName");
    }

    /**
     * Stores every collaborator except the listener, which this constructor leaves null.
     */
    DeviceRegistrationBase(Context context, DeviceRecognition deviceRecognition, CryptoService keyStore, AccountManager2 accountManager, Persistence persistence, TokensController tokensController, AlarmManager alarmManager, NetworkController networkController, Gson serializer, AccountHelper deviceInfoProvider) {
        this.networkController = networkController;
        this.context = context;
        this.deviceRecognition = deviceRecognition;
        this.keyStore = keyStore;
        this.accountManager = accountManager;
        this.persistence = persistence;
        this.tokensController = tokensController;
        this.alarmManager = alarmManager;
        this.serializer = serializer;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * Package-private and overridable, so a subclass can change the payload that
     * buildBusinessRequest signs and encrypts.
     */
    String buildAccountPayload(Account account, AccountPairKey pair) {
        return serializeDeviceInfoRequest(account, pair);
    }

    /**
     * Device and server keys are saved only when the reply carries both exponent and modulus; the
     * account and its URL are stored either way.
     */
    Account completeRegistration(AccountPairKey pair, long timestamp, String url, RegisterDeviceResponse response, int requestId) {
        Account account = parseAccount(timestamp, response, requestId);
        if (!(response.serviceDefinition.securityDefinition.serverSecurityDefinition.rsaPublicKeyEntity.exponent == null || response.serviceDefinition.securityDefinition.serverSecurityDefinition.rsaPublicKeyEntity.modulus == null)) {
            saveDeviceKeys(account, pair);
            saveDidPublicKey(account, response);
        }
        this.accountManager.addAccount(account);
        this.accountManager.storeAccountUrl(account, url);
        return account;
    }

    /**
     * An empty or null URL is logged and nothing is sent. Otherwise the device private key signs
     * the payload. The server key encrypts a fresh random AES key hash, made for each call, which
     * serves as the payload password. The reply then goes to processAccountResponse.
     */
    void updateAccount(Account account) {
        String accountUrl = this.accountManager.getAccountUrl(account);
        if (!TextUtils.isEmpty(accountUrl)) {
            String buildUpdateUrl = buildUpdateUrl(accountUrl);
            String accountKey = AccountManagerImpl.accountKey(account);
            RSAPrivateKey loadDevicePrivateKey = loadDevicePrivateKey(accountKey);
            RSAPublicKey loadDevicePublicKey = loadDevicePublicKey(accountKey);
            RSAPublicKey loadDidPublicKey = loadDidPublicKey(accountKey);
            AccountPairKey accountPairKey = this.keyStore.getAccountPairKey(loadDevicePublicKey, loadDevicePrivateKey);
            processAccountResponse(account, performRegistration(account, buildUpdateUrl, accountKey, loadDevicePrivateKey, loadDidPublicKey, accountPairKey, this.keyStore.generateRandomAesKeyHash()));
            return;
        }
        LogUtils.logWarningWithPriority(getClass().getCanonicalName(), "updateAccount", "Null account url", LogMessagePriority.IMPORTANT_AND_URGENT);
    }

    /**
     * The periodic update path is never a renewal, so an "88" reply schedules a retry instead of
     * failing.
     */
    void processAccountResponse(Account account, RegisterDeviceResponse response) {
        handleUpdateResponse(account, response, false);
    }

    /**
     * True for a null response, a null inner response, or a null or empty code.
     */
    boolean isEmptyResponse(RegisterDeviceResponse response) {
        return response == null || response.response == null || TextUtils.isEmpty(response.response.responseCodeType);
    }
}
