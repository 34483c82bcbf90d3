/*
 * Moves an account onto a new RSA key pair by posting the SDK public key and the new public key to
 * the account's server, then acting on the HTTP status. sendPublicKeys builds and double-signs the
 * request and keeps the session object in signer; hasResponseCode needs that field to check the
 * signed reply, so it must run after a send. migrate drives the flow: it ensures a pair is stored,
 * sets the account's pending and migrated flags, retries with fresh pairs while the server reports
 * the keys as already registered, and disables the account on a device-not-found reply.
 */
package app.keystore;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.account.entities.AccountContainer;
import com.selrelix.didm_auth.common.migration.entities.KeysToExchange;
import com.selrelix.didm_auth.common.migration.entities.MigrationRSAKeyHttpStatusCode;
import com.selrelix.didm_auth.common.migration.entities.MigrationResponseCodeType;
import com.selrelix.didm_auth.common.migration.entities.SdkPublicKey;
import com.selrelix.didm_auth.common.registration.payload.request.ClientSecurityDefinition;
import com.selrelix.didm_auth.common.registration.payload.request.RsaPublicKeyEntity;
import com.selrelix.didm_auth.common.registration.payload.request.SecurityDefinition;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessRequest;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessRequestDoubleSign;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessResponse;

import java.io.IOException;
import java.net.URL;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.concurrent.ExecutionException;

import accountstore.AccountKeyStore;
import accountstore.NamesAccountListStore;
import app.http.HttpExecutor;
import app.http.HttpRequest;
import app.preferences.PreferenceStore;
import app.push.account.PhoneIdChangeCallback;
import app.secure.SecureSessionStore;
import app.sdk.auth.AuthManager;
import codec.Base64Utils;
import crypto.ClientConfig;
import crypto.CryptoEngine;
import device.DeviceInfoSource;
import errors.SdkException;
import fingerprint.DeviceFingerprint;
import rsa.AccountKeys;
import storage.AccountPreferencesStore;
import storage.SharedPreferencesStore;
import transport.HttpResponse;

public final class RsaKeyMigrator {

    public final AccountKeyStore accountStore;
    public final NamesAccountListStore accountRepository;
    public final ClientConfig cipher;
    public final DeviceInfoSource httpClient;
    public SecureSessionStore signer;

    /**
     * Counts sends for the already-registered retry in migrate; it starts at 1 and migrate never
     * resets it, so the three-send limit is shared by all migrate calls on one instance.
     */
    public int retryCount = 1;
    /**
     * Compared in migrate as failureCount >= failureLimit; with these starting values 1 >= 0
     * holds, so each migrate call that does not retry ends by calling destroy on the callback.
     */
    public int failureCount = 1;
    public int failureLimit = 0;


    public RsaKeyMigrator(AccountKeyStore accountStore, NamesAccountListStore accountRepository, AuthManager authManager, ClientConfig cipher, DeviceInfoSource httpClient) {
        this.accountStore = accountStore;
        this.accountRepository = accountRepository;
        this.cipher = cipher;
        this.httpClient = httpClient;
    }

    public final HttpResponse sendPublicKeys(AccountKeys keys, AccountKeys newKeyPair, Account account) throws SdkException, IOException, InterruptedException, ExecutionException {
            HttpExecutor httpExecutor = new HttpExecutor();

            AccountKeys sdkKeyPair = null;

            // A lookup error is only logged and leaves sdkKeyPair null; a null pair then fails
            // inside the next try and surfaces as SdkException.
            try {
                AccountContainer accountContainer = accountStore.findContainer(account);
                sdkKeyPair = accountContainer != null ? accountContainer.getSdkPairKey() : null;
            } catch (Exception ex) {
                AppLogger.log(AccountKeyStore.class.getCanonicalName(), "getSDKRSAKeyPair", ex.getMessage(), 2);
            }

            // Built from the current keys and the new pair; its keyMaterial signs S2 below, and it
            // is kept in signer for verifying the reply.
            SecureSessionStore securityService = new SecureSessionStore(cipher, keys, newKeyPair);
            RSAPrivateKey clientPrivateKey;
            try {
                clientPrivateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(sdkKeyPair.getPrivateKeySpec());
            } catch (Exception e) {
                throw new SdkException(e.getMessage());
            }

            signer = securityService;

            // Moduli and exponents go out as decimal strings from BigInteger.toString: the SDK
            // public key in the security definition, the new pair's public key in the keys to
            // exchange, tagged with the device's UUID fingerprint.
            String payload = AppLogger.toJson(new SdkPublicKey(((DeviceFingerprint) httpClient).getUuidFingerprint(), new SecurityDefinition(new ClientSecurityDefinition(
                                    new RsaPublicKeyEntity(sdkKeyPair.getPublicKey().getModulus().toString(),
                                            sdkKeyPair.getPublicKey().getPublicExponent().toString()))),
                            new KeysToExchange(new RsaPublicKeyEntity(newKeyPair.getPublicKey().getModulus().toString(),
                                    newKeyPair.getPublicKey().getPublicExponent().toString()))));
            BusinessRequestDoubleSign request =
                    (BusinessRequestDoubleSign) securityService.createRequest(BusinessRequestDoubleSign.class, payload);
            // The same payload is signed with the SDK key and with the session key
            CryptoEngine engine = (CryptoEngine) cipher;
            request.setS1(engine.sign(payload, clientPrivateKey));

            request.setS2(engine.sign(payload, (RSAPrivateKey) securityService.keyMaterial));

            String json = AppLogger.toJson(request);
            // The endpoint path is appended to the base derived from the account's stored URL, and
            // the signed request is posted as JSON with the versioned Accept header.
            String url = AppLogger.baseUrl(new URL(accountStore.getAccountUrl(account)))
                    + "/detect/public/rest/mobile/public-keys";
            HttpRequest httpRequest = new HttpRequest(new URL(url));
            httpRequest.addHeader("Accept", "application/vnd.detectid.v9");
            httpRequest.addHeader("Content-Type", "application/json");
            return httpExecutor.post(httpRequest.openConnection(), json);
    }

    public final boolean hasResponseCode(HttpResponse response, MigrationResponseCodeType responseCode) {
        // The reply body is read as an envelope whose m holds the message and s its signature;
        // missing fields or a signature that fails against signer's public key give false, and
        // only a verified m is parsed and its response code compared.
        BusinessRequest businessRequest = (BusinessRequest) AppLogger.fromJson(BusinessRequest.class, Base64Utils.bytesToString(response.getBody()));
        if (businessRequest != null && businessRequest.getM() != null && businessRequest.getS() != null) {
            CryptoEngine engine = (CryptoEngine) signer.crypto;
            if (engine.verify(businessRequest.getS(), businessRequest.getM(), (RSAPublicKey) signer.publicKey)) {
                BusinessResponse businessResponse = (BusinessResponse) AppLogger.fromJson(BusinessResponse.class, businessRequest.getM());
                return businessResponse.getResponse().getResponseCodeType().equals(responseCode.getCode());
            }
        }
        return false;
    }

    public final void migrate(Account account, AccountKeys keys, PhoneIdChangeCallback phoneIdChanger) {
        // A pair already stored for the account is reused, so a recursive retry picks up the pair
        // saved just before it; only when none exists is one generated and saved.
        AccountKeys newKeyPair = accountStore.getSdkPairKey(account);
        if (newKeyPair == null) {
            newKeyPair = AuthManager.generateRsaKeyPair();
            accountStore.setSdkPairKey(newKeyPair, account);
        }
        PreferenceStore preferenceStorage = accountRepository.preferenceStore;
        try {
            HttpResponse response = sendPublicKeys(keys, newKeyPair, account);
            int responseCode = response.getStatusCode();
            // The two flags are set opposite to each other: SUCCESS clears pending and marks
            // migrated, while any other status, including already-registered, marks pending and
            // not migrated.
            accountStore.setPendingMigrateRsaKey(account, responseCode != MigrationRSAKeyHttpStatusCode.SUCCESS.getCode());
            accountRepository.setRsaMigrated(account, responseCode == MigrationRSAKeyHttpStatusCode.SUCCESS.getCode());
            // Trace: retryCount 1 on the first already-registered reply becomes 2 and retries, the
            // second reply makes it 3 and retries, the third fails retryCount < 3 and falls to the
            // else branch, giving three sends in all.
            if (responseCode == MigrationRSAKeyHttpStatusCode.RSA_KEYS_ALREADY_REGISTERED.getCode() && retryCount < 3) {
                retryCount++;
                // The fresh pair is saved before recursing because the nested migrate reads the
                // pair from accountStore, not from this local.
                newKeyPair = AuthManager.generateRsaKeyPair();
                accountStore.setSdkPairKey(newKeyPair, account);
                migrate(account, keys, phoneIdChanger);
            } else {
                if (responseCode == MigrationRSAKeyHttpStatusCode.SUCCESS.getCode()) {
                    // A non-empty body other than the text "null" is checked for a signed
                    // device-not-found code; an empty or "null" body is the plain success case.
                    if (response.getBody() != null && response.getBody().length > 0 && !Base64Utils.bytesToString(response.getBody())
                            .equals("null")) {
                        if (hasResponseCode(response, MigrationResponseCodeType.DEVICE_NOT_FOUND)) {
                            // Device not found: pending is cleared since no migration will follow,
                            // online services are disabled on the saved container, the account is
                            // made inactive and disabled, and the QR and VeldeNor flags are turned
                            // off in the container stored under the account key.
                            accountStore.setPendingMigrateRsaKey(account, false);
                            AccountContainer accountContainer = accountStore.findContainer(account);
                            accountContainer.setOnlineAccountServicesDisable(true);
                            accountStore.saveContainer(accountContainer);
                            accountRepository.setActive(account, false);
                            accountRepository.setEnabled(account, false);
                            AccountContainer qrPhoneAccountContainer = (AccountContainer) AppLogger.fromJson(
                                    AccountContainer.class, ((SharedPreferencesStore) preferenceStorage).sharedPreferences
                                            .getString(Base64Utils.accountKey(account), null));
                            if (qrPhoneAccountContainer != null) {
                                qrPhoneAccountContainer.getAccount().setActiveQRAuth(false);
                                ((AccountPreferencesStore) preferenceStorage).putContainer(qrPhoneAccountContainer, Base64Utils.accountKey(account));
                            }
                            AccountContainer pushAccountContainer = (AccountContainer) AppLogger.fromJson(
                                    AccountContainer.class, ((SharedPreferencesStore) preferenceStorage).sharedPreferences
                                            .getString(Base64Utils.accountKey(account), null));
                            if (pushAccountContainer != null) {
                                pushAccountContainer.getAccount().setActiveVeldeNor(false);
                                ((AccountPreferencesStore) preferenceStorage).putContainer(pushAccountContainer, Base64Utils.accountKey(account));
                            }
                        }
                    } else {
                        long date = System.currentTimeMillis();
                        // The time is written only while the stored value is 0, so the first
                        // successful migration's timestamp survives later runs.
                        if (accountStore.findContainer(account).getMigrationDateRSA2048() == 0L) {
                            AccountContainer accountContainer = accountStore.findContainer(account);
                            accountContainer.setMigrationDateRSA2048(date);
                            accountStore.saveContainer(accountContainer);
                        }
                    }
                }
                // After a retry only the deepest nested call reaches this test, so the outer calls
                // do not repeat destroy.
                if (failureCount >= failureLimit) {
                    phoneIdChanger.destroy();
                }
            }
        } catch (Exception e) {
            // Any failure, including network errors and SdkException from sendPublicKeys, gets the
            // same destroy test; if it happens before the response arrives, the flags are left
            // unchanged.
            if (failureCount >= failureLimit)
                phoneIdChanger.destroy();
        }
    }
}
