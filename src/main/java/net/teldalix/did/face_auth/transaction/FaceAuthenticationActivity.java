/*
 * Runs a face-authentication transaction screen. It reads the transaction from the launching
 * intent, then either shows a transaction dialog or fetches face-ID configuration from the server
 * before starting liveness capture. When the stored face-ID token is valid and a client name is
 * stored, fetchServerConfig builds an encrypted, signed request and hands it to an async task.
 * That task reports back through onReceiveServerConfig or onErrorServerConfig, both implemented
 * here. onReceiveServerConfig builds the liveness callbacks first and only then runs handleIntent,
 * which starts capture or shows a message dialog. initDependencies must run before any of this,
 * because every later step reads the fields it sets.
 */
package net.teldalix.did.face_auth.transaction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.local.persistence.api.PersistenceFactory;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import net.teldalix.did.DetectID;
import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.AccountManagerImpl;
import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.model.ConfigFaceAuthCreatorFactory;
import net.teldalix.did.face_auth.registration.listener.FaceIDReceiveConfig;
import net.teldalix.did.face_auth.task.FaceIDGetConfigTask;
import net.teldalix.did.firebase_service.payload.BusinessRequest;
import net.teldalix.did.firebase_service.payload.TransactionConfigRequest;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.push_auth.handler.ProtocolUtils;
import net.teldalix.faceid.authenticator.FaceIDAuthAPI;
import net.teldalix.liveness.model.LivenessConfigProperties;

/**
 * Implements FaceIDReceiveConfig so the config task created in fetchServerConfig can call back
 * into this activity with the outcome.
 */
public class FaceAuthenticationActivity extends Activity implements FaceIDReceiveConfig {

    private static final String TAG = FaceAuthenticationActivity.class.getCanonicalName();
    FaceAuthenticationController faceAuthController;
    TransactionInfo transactionInfo;
    Persistence persistence;
    private CryptoService cryptoHelper;
    private DeviceRecognition deviceRecognitionApi;
    private TransactionApi transactionApi;
    Context context;
    FaceIDAuthAPI faceIdAuth;
    boolean firstRun = true;

    /**
     * Intent extra key; when present, the flow still goes through fetchServerConfig, but
     * handleIntent shows the extra's text in a dialog instead of starting capture.
     */
    public static final String TOAST_KEY = "toast";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        context = FaceAuthenticationActivity.this;
        // The intent extras are passed in as the bundle, so transactionInfo is parsed from the
        // "face_authentication_object" extra rather than from saved instance state.
        initDependencies(extras);
        // requestFeature must be called before any content is set on the window, so the window
        // setup has to precede startFlow.
        setUpWindow();
        startFlow();
    }

    private void setUpWindow() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void startFlow() {
        // Extras present without the toast key lead to the transaction dialog; missing extras, or
        // a toast key, lead to the config path.
        if (hasNoToastExtra()) {
            showServerResponseDialog();
        } else {
            fetchServerConfig();
        }
    }

    private boolean hasNoToastExtra() {
        return getIntent().getExtras() != null
                && !getIntent().getExtras().containsKey(TOAST_KEY);
    }

    final void fetchServerConfig() {
        // With an invalid token no network request is made, and authentication is built straight
        // from locally stored data.
        final boolean validToken = faceAuthController.validateFaceIdTokenConfig(persistence);
        if (!validToken) {
            onReceiveServerConfig();
        } else {
            // A fresh symmetric key per request: the JSON is encrypted with it (m), the key itself
            // is wrapped with the DID public key (k), and the plaintext JSON is signed with the
            // device private key (s).
            String clientSecret = cryptoHelper.generateRandomAesKeyHash();
            String clientName = persistence.get("push_transaction_client_name", null);
            long clientRegistrationDate = persistence.get("push_transaction_client_registration_date", 0L);
            if(clientName != null) {
                try {
                    // The alias comes from the client name plus its registration date, which
                    // defaults to 0 when none was stored, and selects which stored key files are
                    // read.
                    String aliasAccountName = AccountManagerImpl.accountKey(new AccountParameters(clientName, clientRegistrationDate));
                    RSAPublicKey RSAPublicKeyDID = cryptoHelper.readRsaPublicKey(aliasAccountName, "DIDPublicKeyFileName");
                    RSAPrivateKey RSAPrivateKeyDevice = cryptoHelper.readRsaPrivateKey(aliasAccountName, "DevicePrivateKeyFileName");

                    TransactionConfigRequest transactionConfigRequest = new TransactionConfigRequest();

                    transactionConfigRequest.fingerprint = deviceRecognitionApi.getDeviceFingerprintForServiceRequest(aliasAccountName);
                    BusinessRequest businessRequest = new BusinessRequest();
                    final String JSONBusinessRequest = new Gson().toJson(transactionConfigRequest);
                    final String encryptedKeyId = cryptoHelper.encryptAsymmetric(clientSecret, RSAPublicKeyDID);

                    businessRequest.m = cryptoHelper.encryptWithKeyString(JSONBusinessRequest, clientSecret);
                    businessRequest.s = cryptoHelper.signWithPrivateKey(JSONBusinessRequest, RSAPrivateKeyDevice);
                    businessRequest.k = encryptedKeyId;
                    String pushTransactionHashKey = persistence.get("push_notification_key", "");
                    String pushNotificationUrlConfig = persistence.get("push_notification_url_config", "");
                    // The config endpoint is stored encrypted and is decrypted here with the push
                    // notification key; despite its name, encryptedURLConfig holds the decrypted
                    // value.
                    String encryptedURLConfig = cryptoHelper.decryptWithKeyString(pushNotificationUrlConfig, pushTransactionHashKey);
                    String json = new Gson().toJson(businessRequest);
                    // This activity is passed as the listener, and the request content type
                    // follows the protocol version of the current transaction.
                    new AsyncRequestTask<>(new FaceIDGetConfigTask(encryptedURLConfig, json, this, false, ProtocolUtils.contentType(ProtocolUtils.protocolVersion(transactionInfo)),faceAuthController,transactionApi)).execute();
                }catch(Exception ex){
                    // Any failure while reading keys or building the request is logged and
                    // reported through onErrorServerConfig.
                    Log.e(TAG, ex.getMessage(),ex);
                    onErrorServerConfig();
                }
            } else {
                // With no stored client name, the flow continues without server config, exactly as
                // with an invalid token.
                onReceiveServerConfig();
            }
        }
    }

    /**
     * With a null bundle, the current transactionInfo field is returned unchanged, so it is null
     * on a first launch without extras.
     */
    private TransactionInfo readTransactionInfo(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            String faceIdObject = savedInstanceState.getString("face_authentication_object", "");
            Gson json = new Gson();
            transactionInfo = json.fromJson(faceIdObject,
                    TransactionInfo.class);
        }

        return transactionInfo;
    }

    private void handleIntent() {
        final Bundle startNFCMessage = getIntent().getExtras();

        if (startNFCMessage != null) {
            String faceIdObject = startNFCMessage.getString("face_authentication_object", "");
            Gson json = new Gson();
            transactionInfo = json.fromJson(faceIdObject,
                    TransactionInfo.class);

            // A toast extra shows the server message and returns early, so the controller is not
            // notified and capture never starts.
            if (startNFCMessage.containsKey(TOAST_KEY)) {
                showDialog(persistence.get("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_TITLE", "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_TITLE>"),
                        startNFCMessage.getString(TOAST_KEY),
                        persistence.get("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_OK", "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_OK>"),
                        null);
                return;
            } else if (transactionInfo.transactionID != null) {
                // Only transactions with an ID are reported to the controller as opened before
                // capture starts.
                faceAuthController
						.onfaceTransactionOpenListener(transactionInfo);
            }
        } else if (transactionInfo.transactionID != null) {
            faceAuthController.onfaceTransactionOpenListener(transactionInfo);
        }

        // faceIdAuth stays null when createFaceAuth found no properties and finished the activity.
        if (faceIdAuth != null) {
            faceIdAuth.start();
        }
    }

    private void showDialog(String title, String text, String btnYesText, String btnNoText) {
        // runOnUiThread posts the dialog to the main thread whatever thread the caller runs on,
        // such as a config-task callback.
        runOnUiThread(new ErrorDialogTask(this, title, text, btnYesText, btnNoText));
    }

    private void showServerResponseDialog() {
        runOnUiThread(new FaceTransactionDialogRunnable(this));
    }

    private void initDependencies(Bundle savedInstanceState) {
        Context context = getApplicationContext();
        persistence = PersistenceFactory.getNewPersistenceInstance(context.getSharedPreferences("preferences", Context.MODE_PRIVATE));
        cryptoHelper = AppComponentProvider.provideAppComponent(context).deviceInfoProvider();
        deviceRecognitionApi = AppComponentProvider.provideAppComponent(context).deviceRecognition();
        transactionApi = AppComponentProvider.provideAppComponent(context).authenticationRepository();
        transactionInfo = readTransactionInfo(savedInstanceState);
        faceAuthController = DetectID.sdk(context).FACE_API.getFaceAuthenticationController();
    }

    /**
     * Uses UTF-8 explicitly, so the bytes do not depend on the platform's default charset.
     */
    public byte[] fromStringToBytes(String message) {
        return message.getBytes(Charset.forName("UTF-8"));
    }

    private void createFaceAuth() {
        // A null transactionInfo short-circuits to null properties and ends the activity;
        // otherwise the creator is chosen by the transaction's protocol version.
        LivenessConfigProperties properties = transactionInfo == null ? null : ConfigFaceAuthCreatorFactory.getCreator(ProtocolUtils.protocolVersion(transactionInfo))
                .createAuthenticationConfigFaceAuth(persistence, transactionInfo);

        if (properties != null) {
            faceIdAuth = new FaceAuthCallbacks(this, context, properties);
        } else {
            finish();
        }

    }

    @Override
    public void onReceiveServerConfig() {
        // createFaceAuth must run first, because handleIntent starts the faceIdAuth instance it
        // creates.
        createFaceAuth();
        if (faceIdAuth != null) {
            handleIntent();
        }
    }

    @Override
    public void onErrorServerConfig() {
        // Any failure while fetching config simply closes the screen, without showing a dialog.
        finish();
    }
}
