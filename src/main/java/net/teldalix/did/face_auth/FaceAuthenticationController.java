/*
 * Coordinates face registration and face authentication for transactions. It builds upload
 * payloads through the injected FaceIdClient, launches FaceAuthenticationActivity, runs
 * FaceIDAuthenticationTask asynchronously, and relays server and notification events to whichever
 * listeners are registered. Listeners and the encryptor are mutable fields set through setters and
 * read at call time, so they must be set before the methods that use them run. Persistence (by
 * default the SharedPreferences file "preferences") is shared with device recognition and the
 * authentication task. It also holds the encrypted additional info and the gesture and token
 * values that validateFaceIdTokenConfig compares.
 */
package net.teldalix.did.face_auth;

import android.content.Context;
import android.content.Intent;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.local.persistence.api.PersistenceFactory;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognitionFactory;

import com.google.gson.Gson;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.account.AccountManager2;
import net.teldalix.did.common.async.AsyncRequestTask;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.face_auth.boundaries.selfid.TooltipSetupFactory;
import net.teldalix.did.face_auth.contracts.FaceNotFoundListener;
import net.teldalix.did.face_auth.contracts.UploadUserFace;
import net.teldalix.did.face_auth.model.FaceMatchingResponse;
import net.teldalix.did.face_auth.persistence.FaceIdPersistence;
import net.teldalix.did.face_auth.registration.listener.FaceIDReceiveConfig;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationOpenListener;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationReceivedListener;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationServerResponseListener;
import net.teldalix.did.face_auth.task.FaceIDAuthenticationTask;
import net.teldalix.did.face_auth.transaction.FaceAuthenticationActivity;
import net.teldalix.did.face_auth.transaction.listener.FaceTransactionOpenListener;
import net.teldalix.did.face_auth.transaction.listener.FaceTransactionReceivedListener;
import net.teldalix.did.face_auth.transaction.listener.FaceTransactionServerResponseListener;

public class FaceAuthenticationController {

    private final Context context;
    private final FaceIdClient faceClient;
    private final Persistence persistence;
    private final DeviceRecognition deviceRecognition;
    private final TransactionApi requestSender;
    private final AccountManager2 account;
    private final FaceIdPersistence faceIdStore;

    /**
     * Not final because setEncryptor may replace it; sendFaceAuthenticationProcess and
     * setFaceAuthenticationResponseAdditionalInfo use whichever instance is current when they run.
     */
    private CryptoService encryptor;
    /**
     * Each listener stays null until its setter is called, and the matching on* method then drops
     * the event.
     */
    private FaceTransactionReceivedListener faceTransactionReceivedListener;
    private FaceRegistrationReceivedListener faceRegistrationReceivedListener;
    private FaceTransactionServerResponseListener faceTransactionServerResponseListener;
    private FaceRegistrationServerResponseListener faceRegistrationServerResponseListener;
    private FaceRegistrationOpenListener faceRegistrationOpenListener;
    private FaceTransactionOpenListener faceTransactionOpenListener;
    private FaceNotFoundListener faceNotFoundListener;

    public FaceAuthenticationController(Context context, Persistence persistence, AccountManager2 account,
                                        CryptoService encryptor, TransactionApi requestSender,
                                        FaceIdClient faceClient, FaceIdPersistence faceIdStore) {

        this.context = context;
        // A null persistence falls back to a store over the app-wide SharedPreferences file
        // "preferences", the same file the view property classes read.
        this.persistence = persistence == null ? PersistenceFactory.getNewPersistenceInstance(context.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE)) : persistence;
        // A null account manager is taken from the application component instead.
        this.account = account == null ? AppComponentProvider.provideAppComponent(context).accountManager() : account;
        // The factory receives the raw argument, which may be null; the next line then points
        // device recognition at the resolved store, so both use the same persistence.
        this.deviceRecognition = DeviceRecognitionFactory.getNewDeviceRecognitionInstance(context, persistence);
        this.deviceRecognition.setPersistence(this.persistence);
        // encryptor, requestSender, faceClient and faceIdStore are kept as given with no fallback,
        // so a null here only surfaces when a method that uses it runs.
        this.encryptor = encryptor;
        this.requestSender = requestSender;
        this.faceClient = faceClient;
        this.faceIdStore = faceIdStore;
    }

    private String serializeTransaction(TransactionInfo transactionInfo) {
        // Serializes with the declared TransactionInfo type, producing the JSON string that
        // startFaceAuthenticationProcess puts into the intent extra.
        return new Gson().toJson(transactionInfo, TransactionInfo.class);
    }

    public TipViewProperties getTooltipViewProperties() {
        // Tooltip settings are held by the adapter from TooltipSetupFactory rather than by this
        // controller, so the getter and setter both act on that shared adapter.
        return TooltipSetupFactory.getTooltipSetupAdapter().getTooltipViewProperties();
    }

    /**
     * Delegates unchanged to FaceIdClient.getUploadUserFace; the registration variant below makes
     * the identical call, so the two differ only by name.
     */
    public UploadUserFace getUserFaceAuthenticationForTransaction(final RSAPublicKey transactionPublicKey, RSAPrivateKey deviceVerificationKey,
                                                                  String transactionId, String customAttributesSerialized, byte[] faceBytes,
                                                                  String imageType) {
        return faceClient.getUploadUserFace(transactionPublicKey, deviceVerificationKey, transactionId,
                customAttributesSerialized, faceBytes, imageType);
    }

    public UploadUserFace getUserFaceRegistrationForTransaction(final RSAPublicKey transactionPublicKey, RSAPrivateKey deviceVerificationKey,
                                                                String transactionId, String customAttributesSerialized, byte[] faceBytes,
                                                                String imageType) {
        return faceClient.getUploadUserFace(transactionPublicKey, deviceVerificationKey, transactionId,
                customAttributesSerialized, faceBytes, imageType);
    }

    /**
     * Each on* dispatcher forwards to its listener when one is registered and otherwise does
     * nothing, so events arriving before registration are lost rather than queued.
     */
    public void onFaceNotFoundListener(FaceMatchingResponse faceMatchingResponse) {
        if (faceNotFoundListener != null) {
            faceNotFoundListener.onFaceNotFound(faceMatchingResponse);
        }
    }

    public void onReceiveFaceTransactionServerResponseListener(FaceMatchingResponse faceMatchingResponse) {
        if (faceTransactionServerResponseListener != null) {
            faceTransactionServerResponseListener.onFaceTransactionServerResponse(faceMatchingResponse);
        }
    }

    public void onReceivefaceAuthenticationNotification(final TransactionInfo transactionInfo) {
        if (faceTransactionReceivedListener != null) {
            faceTransactionReceivedListener.onFaceTransactionReceived(transactionInfo);
        }
    }

    public void onReceivefaceRegistrationNotification() {
        if (faceRegistrationReceivedListener != null) {
            faceRegistrationReceivedListener.onFaceRegistrationReceived();
        }
    }

    public void onfaceRegistrationOpen() {
        if (faceRegistrationOpenListener != null) {
            faceRegistrationOpenListener.onFaceRegistrationOpen();
        }
    }

    public void onfaceTransactionOpenListener(final TransactionInfo transactionInfo) {
        if (faceTransactionOpenListener != null) {
            faceTransactionOpenListener.onFaceTransactionOpen(transactionInfo);
        }
    }

    /**
     * Arguments reach getUploadUserFace by position: authenticationId becomes the transaction id,
     * url the custom attributes and scanId the image type.
     */
    public void postUserFace(final RSAPublicKey didPublicKey, RSAPrivateKey verificationKey, String authenticationId,
                             String url, byte[] bytesToBio, String scanId) {

        UploadUserFace uploadUserFace = getUserFaceRegistrationForTransaction(didPublicKey, verificationKey, authenticationId,
                url, bytesToBio, scanId);

        // The registration response listener is read at this moment, so it has to be set before
        // this call for the server result to be delivered.
        faceClient.registerUserFace(uploadUserFace, faceRegistrationServerResponseListener);
    }

    public void sendFaceAuthenticationProcess(UploadUserFace uploadUserFace, final TransactionInfo transactionInfo) {
        // Defaults to 0 when no registration date has been stored.
        long registrationDate = persistence.get("push_transaction_client_registration_date", 0L);
        // The current response listener, encryptor and other collaborators are captured when the
        // task is built. execute hands the task to AsyncRequestTask, and since this method returns
        // nothing, the task gets the listener directly.
        new AsyncRequestTask<>(new FaceIDAuthenticationTask(uploadUserFace, registrationDate, faceTransactionServerResponseListener,
                transactionInfo, account, requestSender, encryptor, persistence)).execute();
    }

    public void setEncryptor(CryptoService encryptor) {
        this.encryptor = encryptor;
    }

    /**
     * The map becomes JSON, is encrypted with the device key and is stored under
     * ADDITIONAL_INFO_FACE, replacing any earlier value; an empty map still stores an encrypted
     * "{}". With a null encryptor this throws NullPointerException.
     */
    public void setFaceAuthenticationResponseAdditionalInfo(Map<String, String> additionalInfo) {
        String additionalSerialized = new Gson().toJson(additionalInfo);
        String additionalEncrypted = encryptor.encryptWithDeviceKey(additionalSerialized);

        persistence.put("ADDITIONAL_INFO_FACE", additionalEncrypted);
    }

    /**
     * The String parameter named faceTransactionServerResponseListener is passed through as is,
     * together with this controller's registration response listener field.
     */
    public void setFaceIDPreferencesFromConfig(String faceTransactionServerResponseListener, FaceIDReceiveConfig faceIDReceiveConfig, boolean openApp) {
        faceIdStore.setFaceIDPreferencesFromConfig(faceTransactionServerResponseListener, faceIDReceiveConfig, openApp,
                this.faceRegistrationServerResponseListener);
    }

    /**
     * Unlike the other setters, this returns the controller so calls can be chained.
     */
    public FaceAuthenticationController setFaceNotFoundListener(FaceNotFoundListener faceNotFoundListener) {
        this.faceNotFoundListener = faceNotFoundListener;
        return this;
    }

    public void setFaceRegistrationOpenListener(FaceRegistrationOpenListener faceRegistrationOpenListener) {
        this.faceRegistrationOpenListener = faceRegistrationOpenListener;
    }

    public void setFaceRegistrationServerResponseListener(FaceRegistrationServerResponseListener faceRegistrationServerResponseListener) {
        this.faceRegistrationServerResponseListener = faceRegistrationServerResponseListener;
    }

    public void setFaceTransactionOpenListener(FaceTransactionOpenListener faceTransactionOpenListener) {
        this.faceTransactionOpenListener = faceTransactionOpenListener;
    }

    public void setFaceTransactionServerResponseListener(FaceTransactionServerResponseListener faceTransactionServerResponseListener) {
        this.faceTransactionServerResponseListener = faceTransactionServerResponseListener;
    }

    public void setTooltipViewProperties(TipViewProperties tooltipViewProperties) {
        TooltipSetupFactory.getTooltipSetupAdapter().setTooltipViewProperties(tooltipViewProperties);
    }

    public void setfaceAuthenticationRequestListener(FaceTransactionReceivedListener faceTransactionReceivedListener) {
        this.faceTransactionReceivedListener = faceTransactionReceivedListener;
    }

    public void setfaceRegistrationReceivedListener(FaceRegistrationReceivedListener faceRegistrationReceivedListener) {
        this.faceRegistrationReceivedListener = faceRegistrationReceivedListener;
    }

    public void startFaceAuthenticationProcess(TransactionInfo transactionInfo) {

        final Intent faceAuthenticationIntent = new Intent(context, FaceAuthenticationActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        faceAuthenticationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FacePushNotifier uses the same extra key for this activity, so both entry points hand
        // over the transaction the same way.
        faceAuthenticationIntent.putExtra("face_authentication_object", serializeTransaction(transactionInfo));
        context.startActivity(faceAuthenticationIntent);
    }

    /**
     * Uses the persistence passed in, not the controller's own store. matches takes a regular
     * expression, and matches("") is true only for an empty string, so a missing gesture value for
     * either registration or authentication returns true at once.
     */
    public boolean validateFaceIdTokenConfig(Persistence persistence) {
        String registration = persistence.get("FACE_REGISTRATION_GESTURES_AVAILABLE", "");
        String authentication = persistence.get("FACE_AUTHENTICATION_GESTURES_AVAILABLE", "");

        if (registration.matches("") || authentication.matches(""))
            return true;
        String currentToken = persistence.get("push_notification_token_config", "");
        String newToken = persistence.get("push_notification_new_token_config", "");

        // The result is true when the current token does not match the new one. newToken acts as a
        // pattern, not a literal: current "abc" with new "abc" gives false and with new "abd"
        // gives true, but new "a.c" also matches "abc" and gives false.
        return !currentToken.matches(newToken);
    }
}
