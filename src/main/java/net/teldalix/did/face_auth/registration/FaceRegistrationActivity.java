/*
 * Runs the face enrollment screen. On creation it gets its helpers from the app component, opens a
 * private shared-preferences store, then parses the enrollment transaction from the intent extras
 * and saves its fields. startRegistrationFlow then shows an error dialog or asks for the face
 * configuration. The server path sends an encrypted request through FaceIDGetConfigTask with this
 * activity as the config receiver, while the local paths call onReceiveServerConfig directly. That
 * callback builds the liveness listener and then either shows a server-response dialog or starts
 * face capture, so initDependencies must run before any of these steps.
 */
package net.teldalix.did.face_auth.registration;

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
import net.teldalix.did.face_auth.registration.listener.FaceIDAuthAPIListener;
import net.teldalix.did.face_auth.registration.listener.FaceIDReceiveConfig;
import net.teldalix.did.face_auth.task.FaceIDGetConfigTask;
import net.teldalix.did.firebase_service.payload.BusinessRequest;
import net.teldalix.did.firebase_service.payload.TransactionConfigRequest;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.push_auth.PushConstants;
import net.teldalix.did.push_auth.handler.ProtocolUtils;
import net.teldalix.faceid.authenticator.FaceIDAuthAPI;
import net.teldalix.liveness.model.LivenessConfigProperties;

public class FaceRegistrationActivity extends Activity implements FaceIDReceiveConfig,
        FaceRegistrationContract.View {

    /**
     * Extras key for a server message. Its presence shows a response dialog instead of starting
     * capture. Other extras without it make startRegistrationFlow show the error dialog.
     */
    public static final String TOAST = "toast";

    private final static String LOG_TAG = FaceRegistrationActivity.class.getName();

    /**
     * Set only by initFaceAuthListener when liveness properties exist, and null otherwise, which
     * onReceiveServerConfig checks before going on.
     */
    FaceIDAuthAPI faceIDAuthAPI;
    private CryptoService cryptoHelper;

    private DeviceRecognition deviceRecognition;
    boolean isStarted = true;
    TransactionInfo transactionInfo;
    Persistence persistence;
    Context appContext;
    /**
     * Taken from the authentication repository and handed to the config task along with the
     * controller.
     */
    private TransactionApi configCallback;
    private FaceAuthenticationController faceAuthController;


    /**
     * requestFeature has to run before any content is added to the window, which is why onCreate
     * calls this before the flow starts.
     */
    private void setupWindow() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Sends an encrypted and signed request for the face configuration when a token config exists;
    // otherwise continues directly with the local configuration.
    final void requestServerConfig() {
        // Without a token config, or without a stored client name, no request is sent and the
        // local configuration path runs at once.
        if (faceAuthController.validateFaceIdTokenConfig(persistence)) {
            // A new random AES key for each request encrypts the payload, and the key itself
            // travels in k, encrypted with the DID public key.
            String aesString = cryptoHelper.generateRandomAesKeyHash();
            String audience = persistence.get("push_transaction_client_name", null);
            // Falls back to 0 when no registration date was stored.
            long registrationDate = persistence.get("push_transaction_client_registration_date", 0L);
            if (audience != null) {
                try {
                    AccountParameters accountParameters = new AccountParameters(audience, registrationDate);
                    // The account key built from client name and registration date selects which
                    // stored key files are read.
                    String account = AccountManagerImpl.accountKey(accountParameters);
                    RSAPublicKey publicKey = cryptoHelper.readRsaPublicKey(
                            account, "DIDPublicKeyFileName");
                    RSAPrivateKey privateKey = cryptoHelper.readRsaPrivateKey(
                            account, "DevicePrivateKeyFileName");

                    TransactionConfigRequest transactionConfigRequest = new TransactionConfigRequest();
                    transactionConfigRequest.fingerprint = deviceRecognition
                            .getDeviceFingerprintForServiceRequest(account);

                    BusinessRequest businessRequest = new BusinessRequest();

                    // The JSON is built once, so the encrypted body in m and the signature in s
                    // cover the same string.
                    String payloadJson = new Gson().toJson(transactionConfigRequest);
                    String encryptedKey = cryptoHelper.encryptAsymmetric(aesString, publicKey);

                    businessRequest.m = cryptoHelper.encryptWithKeyString(payloadJson, aesString);
                    businessRequest.s = cryptoHelper.signWithPrivateKey(payloadJson, privateKey);
                    businessRequest.k = encryptedKey;

                    String businessRequestPayload = new Gson().toJson(businessRequest);

                    // The config URL is stored encrypted and is decrypted here with the stored
                    // push key to give the request route.
                    String pushKey = persistence.get("push_notification_key", "");
                    String pushUrl = persistence.get("push_notification_url_config", "");

                    String route = cryptoHelper.decryptWithKeyString(pushUrl, pushKey);

                    // The protocol version carried by the transaction picks the content type sent
                    // with the request.
                    int strProtocol = ProtocolUtils.protocolVersion(transactionInfo);
                    String protocol = ProtocolUtils.contentType(strProtocol);

                    // Runs asynchronously; this activity is passed as the receiver for the
                    // configuration result.
                    new AsyncRequestTask<>(
                            new FaceIDGetConfigTask(
                                    route, businessRequestPayload, this, true,
                                    protocol, faceAuthController, configCallback)).execute();

                } catch (Exception e) {
                    // On failure a log entry is written and the error configuration callback is
                    // called from here.
                    Log.e(LOG_TAG, e.getMessage(), e);
                    onErrorServerConfig();
                }
            } else {
                onReceiveServerConfig();
            }
        } else {
            onReceiveServerConfig();
        }
    }

    /**
     * True when the intent carries extras but no TOAST key; a missing extras bundle or a toast
     * message both count as false.
     */
    private boolean hasExtrasWithoutToast() {
        return (getIntent().getExtras() != null && !getIntent().getExtras().containsKey(TOAST));
    }

    /**
     * Parses the face_enrollment_object JSON, marks it as FACE_ENROLLMENT and saves the subject,
     * message, ID, response URL, client name and registration date. requestServerConfig later
     * reads the client name and registration date. With null extras the field is returned
     * unchanged.
     */
    private TransactionInfo storeTransactionInfo(Bundle extras) {

        if (extras != null) {
            String payload = extras
                    .getString("face_enrollment_object", "");
            transactionInfo = new Gson().fromJson(payload, TransactionInfo.class);

            TransactionInfo transactionInfo1 = transactionInfo;
            transactionInfo1.biometricTransactionType = TransactionInfo.BiometricTransactionType.FACE_ENROLLMENT;

            persistence.put(PushConstants.SUBJECT_KEY, transactionInfo1.subject);
            persistence.put("transaction_message", transactionInfo.message);
            persistence.put("transactionFace_id", transactionInfo.transactionID);
            persistence.put("face_enrollment_url", transactionInfo.urlToResponse);
            persistence.put("push_transaction_client_name", transactionInfo.account.organizationName);
            persistence.put("push_transaction_client_registration_date", transactionInfo.account.registrationDate);
            persistence.put("push_valid", true);
        }

        return transactionInfo;
    }

    /**
     * Parses the payload again. With a TOAST key it only shows the dialog and returns, so capture
     * never starts. Otherwise it tells the controller the screen opened when there is a
     * transaction ID, then starts faceIDAuthAPI.
     */
    private void handleIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String payload = extras
                    .getString("face_enrollment_object", "");
            transactionInfo = new Gson().fromJson(payload, TransactionInfo.class);

            if (extras.containsKey(TOAST)) {
                // Title and OK label come from persistence with placeholder defaults, and the null
                // cancel label passes no cancel text.
                showServerResponseDialog(
                        persistence.get("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_TITLE",
                                "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_TITLE>"),
                        extras.getString(TOAST),
                        persistence.get("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_OK",
                                "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_OK>"),
                        null);
                return;
            } else if (transactionInfo.transactionID != null) {
                faceAuthController.onfaceRegistrationOpen();
            }
        } else {
            if (transactionInfo.transactionID != null) {
                faceAuthController.onfaceRegistrationOpen();
            }
        }
        faceIDAuthAPI.start();
    }

    private void showServerResponseDialog(
            String title,
            String message,
            String okButtonLabel,
            String cancelButtonLabel) {
        // Posting to the UI thread lets this be called from callbacks that may run elsewhere.
        runOnUiThread(
                new ServerResponseDialogRunnable(
                        this,
                        title,
                        message,
                        okButtonLabel,
                        cancelButtonLabel));
    }

    private void showErrorDialog() {
        runOnUiThread(new ProcessStartDialogRunnable(this));
    }

    private void startRegistrationFlow() {
        if (hasExtrasWithoutToast()) {
            showErrorDialog();
        } else {
            requestServerConfig();
        }
    }

    /**
     * The creator is chosen by protocol version. A missing transaction or null properties ends the
     * activity instead of building the listener.
     */
    private void initFaceAuthListener() {
        LivenessConfigProperties properties = transactionInfo == null ? null :
                ConfigFaceAuthCreatorFactory.getCreator(ProtocolUtils.protocolVersion(transactionInfo))
                        .createRegistrationConfigFaceAuth(persistence, transactionInfo);

        if (properties != null) {
            faceIDAuthAPI = new FaceIDAuthAPIListener(
                    appContext, properties, this, transactionInfo, persistence, faceAuthController,
                    cryptoHelper);
        } else {
            finish();
        }
    }

    /**
     * Persistence must exist before storeTransactionInfo writes the transaction fields into it.
     */
    private void initDependencies(Bundle extras) {
        Context context = getApplicationContext();
        cryptoHelper = AppComponentProvider.provideAppComponent(context).deviceInfoProvider();
        persistence = PersistenceFactory.getNewPersistenceInstance(getApplicationContext()
                .getSharedPreferences("preferences" , Context.MODE_PRIVATE));
        deviceRecognition = AppComponentProvider.provideAppComponent(context).deviceRecognition();
        configCallback = AppComponentProvider.provideAppComponent(context).authenticationRepository();

        transactionInfo = storeTransactionInfo(extras);
        faceAuthController = DetectID.sdk(context).FACE_API.getFaceAuthenticationController();

    }

    /**
     * Implements the contract's close by finishing the activity.
     */
    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        appContext = this;
        // Must come before startRegistrationFlow, which uses the persistence, crypto helper and
        // controller set here.
        initDependencies(extras);
        setupWindow();
        startRegistrationFlow();
    }

    /**
     * A failed configuration request ends the screen without a retry.
     */
    @Override
    public void onErrorServerConfig() {
        finish();
    }

    /**
     * If the listener was not built, initFaceAuthListener has already called finish, so extras are
     * only handled when it exists.
     */
    @Override
    public void onReceiveServerConfig() {
        initFaceAuthListener();
        if (faceIDAuthAPI != null) {
            handleIntentExtras();
        }
    }

    /**
     * initDependencies assigns persistence during onCreate, so a value set earlier is replaced
     * there.
     */
    public void setPersistence(Persistence persistence) {
        this.persistence = persistence;
    }
}
