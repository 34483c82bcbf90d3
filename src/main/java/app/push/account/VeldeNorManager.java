/*
 * Holds the push-account collaborators and is shared with AccountKeyRefresher and
 * PhoneIdChangeCallback, which read its progressTracker and connector. Its own methods do three
 * jobs. They send an account-changed notice to the DID connector, forward a map-based business
 * request through RequestSender, and store a freshly keyed, encrypted face-ID configuration URL in
 * preferences.
 */
package app.push.account;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.j_2;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessRequest;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.push_auth.PushAuthenticationService;

import accountstore.AccountListStore;
import app.actions.ActionCode;
import app.callback.ResponseCallback;
import app.client.ClientConfig;
import app.client.CryptoEngine;
import config.ValueResolver;
import app.crypto.SecretKeys;
import app.device.DeviceInfoSource;
import app.errors.ValidationException;
import app.face.FaceUploader;
import app.flow.ViewStateUtils;
import inbox.TransactionInboxManager;
import app.keystore.RsaKeyMigrator;
import app.notify.Notifier;
import app.pairs.ContextPair;
import app.preferences.PreferenceStore;
import app.request.RequestSender;
import app.sdk.SdkException;
import app.storage.PreferencesStore;
import app.util.Base64Utils;
import veldenor.VeldeNorRegistrar;

import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.KeyGenerator;

public final class VeldeNorManager implements SdkBase {
    public final Context context;
    public final PreferenceStore preferences;
    public final AccountListStore accountList;
    public final FaceUploader accountDelegate;
    public final TransactionInboxManager tokenProvider;
    public final PushAuthenticationService pushHelper;
    public final VeldeNorRegistrar connector;
    public final RequestSender requestSender;
    public final DeviceInfoSource authConfig;
    public final ClientConfig faceIdConfigurator;
    public final Notifier notifier;
    public final ValueResolver messageSender;
    public final RsaKeyMigrator progressTracker;

    public VeldeNorManager(Context context, PreferenceStore preferences, ContextPair accountData,
            FaceUploader accountDelegate, TransactionInboxManager tokenProvider,
            PushAuthenticationService pushHelper, VeldeNorRegistrar connector, RequestSender requestSender,
            DeviceInfoSource authConfig, ClientConfig faceIdConfigurator, Notifier notifier,
            ValueResolver messageSender, RsaKeyMigrator progressTracker) {
        this.context = context;
        this.preferences = preferences;
        // Only the first element of the ContextPair is kept.
        this.accountList = accountData.first;
        this.accountDelegate = accountDelegate;
        this.tokenProvider = tokenProvider;
        this.pushHelper = pushHelper;
        this.connector = connector;
        this.requestSender = requestSender;
        this.authConfig = authConfig;
        this.faceIdConfigurator = faceIdConfigurator;
        this.notifier = notifier;
        this.messageSender = messageSender;
        this.progressTracker = progressTracker;
    }

    /**
     * Sends action code 9 with the connector holder's value; PhoneIdChangeCallback calls this when
     * both of its flags are true.
     */
    public final void notifyAccountChanged() {
        Log.i("DID_AUTH_SDK", "DIDPush - Account has been changed, try to update information account on DID");
        ActionCode action = new ActionCode(9);
        VeldeNorRegistrar didConnector = connector;
        didConnector.send(action, ((j_2) didConnector.holder.value).r());
    }

    /**
     * The map becomes a BusinessRequest by serialising it to JSON and parsing that back, so its
     * keys and values are read as the JSON form of a BusinessRequest.
     */
    public final void sendRequest(Map requestPayload, int securityLevel) {
        ResponseCallback callback = new ResponseCallback(securityLevel, this);
        try {
            RequestSender didLinker = this.requestSender;
            // The callback is assigned before send is called; because it is a field on the shared
            // sender, each sendRequest call overwrites the previous one.
            didLinker.callback = callback;
            didLinker.send((BusinessRequest) AppLogger.fromJson(BusinessRequest.class,
                    AppLogger.toJson(requestPayload)));
        } catch (SdkException | ValidationException e) {
            Log.e("DID_AUTH_SDK", e.getMessage());
        }
        // This runs even when sending failed, because the exceptions above are only logged; the
        // value under key "b" is stored under requestTypeName(1) only when it is present.
        String sessionId = (String) requestPayload.get("b");
        ValueResolver messageSender = this.messageSender;
        if (sessionId != null) {
            messageSender.config.storage.put(ViewStateUtils.requestTypeName(1), sessionId);
        }
    }

    /**
     * A new symmetric key is generated on every call, so each stored configuration URL is
     * encrypted with its own key, which is saved beside it.
     */
    public final void storePushConfig(TransactionInfo transactionInfo) {
        ClientConfig faceIdConfigurator = this.faceIdConfigurator;
        PreferenceStore preferenceManager = this.preferences;
        try {
            String newSymmetricKey;
            try {
                newSymmetricKey = Base64Utils.encodeBytes(
                        KeyGenerator.getInstance(SecretKeys.ALGORITHM).generateKey().getEncoded());
            } catch (NoSuchAlgorithmException e) {
                AppLogger.log(CryptoEngine.class.getCanonicalName(),
                        "Symmetric Key Generation error", e.getMessage(), 1);
                // A key generation failure is logged, and the method carries on with an empty key
                // instead of stopping.
                newSymmetricKey = "";
            }
            String rawConfigUrlValue = transactionInfo.getUrlToConfigFaceID();
            // faceIdConfigurator must be a CryptoEngine and preferences a PreferencesStore at run
            // time, or the casts throw ClassCastException, which is not caught here.
            String configApiUrl = ((CryptoEngine) faceIdConfigurator).encrypt(rawConfigUrlValue, newSymmetricKey);
            // Despite its name, this is only the Base64 of the plain URL, not of the encrypted
            // one.
            String base64EncryptedRawUrl = Base64Utils.encodeString(transactionInfo.getUrlToConfigFaceID());
            ((PreferencesStore) preferenceManager).putString("push_notification_url_config", configApiUrl);
            ((PreferencesStore) preferenceManager).putString("push_notification_new_token_config", base64EncryptedRawUrl);
            ((PreferencesStore) preferenceManager).putString("push_notification_key", newSymmetricKey);
            // push_notification_token_config is written only when absent, so it keeps the first
            // URL ever stored, while the other three keys are overwritten on each call.
            if (((PreferencesStore) preferenceManager).sharedPreferences.getString("push_notification_token_config", null) == null) {
                String baseUrlToConfigFaceKey = Base64Utils.encodeString(transactionInfo.getUrlToConfigFaceID());
                ((PreferencesStore) preferenceManager).putString("push_notification_token_config", baseUrlToConfigFaceKey);
            }
        } catch (SdkException e) {
            // An SdkException from any step in the block is logged at level 2; keys written before
            // it stay written.
            AppLogger.log(VeldeNorManager.class.getCanonicalName(), "SDKException", e.getMessage(), 2);
        }
    }
}
