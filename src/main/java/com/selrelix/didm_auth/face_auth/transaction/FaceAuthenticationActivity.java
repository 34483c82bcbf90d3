/*
 * Runs one face authentication for a transaction passed in the "face_authentication_object" intent
 * extra. onCreate pulls its collaborators from AppComponentProvider and parses the transaction.
 * Without a "toast" extra it posts a runnable to the UI thread; otherwise it goes straight to
 * fetchServerConfig. The outcome comes back through FaceIDReceiveConfig. On success it builds a
 * FaceIDAuthAPI from liveness properties and starts capture, or only shows the server-response
 * dialog when a toast is present; on error it finishes. A successful capture uploads the templates
 * and face JSON for the stored account and reports the server reply to faceUploader's transaction
 * listener. The dialog listeners share the authApi, context and finishOnExit fields with the
 * activity.
 */
package com.selrelix.didm_auth.face_auth.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.face_auth.contracts.UploadUserFace;
import com.selrelix.didm_auth.face_auth.model.ConfigFaceAuthCreatorFactory;
import com.selrelix.didm_auth.face_auth.model.FaceMatchingResponse;
import com.selrelix.didm_auth.face_auth.model.FaceRequest;
import com.selrelix.didm_auth.face_auth.model.FaceResponse;
import com.selrelix.didm_auth.face_auth.model.GeneralFaceResponse;
import com.selrelix.didm_auth.face_auth.registration.DeferredActivityAction;
import com.selrelix.didm_auth.face_auth.registration.listener.FaceIDReceiveConfig;
import com.selrelix.didm_auth.face_auth.transaction.listener.FaceTransactionOpenListener;
import com.selrelix.didm_selfid_sdk.authenticator.FaceIDAuthAPI;
import com.selrelix.didm_selfid_sdk.authenticator.model.FaceIDAuthError;
import com.selrelix.didm_selfid_sdk.authenticator.model.FaceStructure;
import com.selrelix.didm_selfid_sdk.authenticator.model.FaceTemplate;
import com.selrelix.didm_selfid_sdk.liveness.model.Gesture;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessConfigProperties;
import com.google.gson.Gson;

import client.DeviceRegistrationClient;
import crypto.BlockCipher;
import core.ClientConfig;
import core.DefaultClientConfig;
import device.DeviceInfoSource;
import di.AppComponentProvider;
import exceptions.SdkException;
import face.FaceUploader;
import http.HttpResponse;
import keys.AccountKeys;
import app.pairs.ContextPair;
import prefs.PreferenceStore;
import app.registration.JsonConverter;
import settings.FaceSettings;
import settings.TemplateProvider;
import storage.PreferencesStore;
import ui.AlertDialogBuilder;
import util.Base64Utils;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class FaceAuthenticationActivity extends Activity implements FaceIDReceiveConfig {

    private static final String logTag = FaceAuthenticationActivity.class.getCanonicalName();
    private PreferenceStore accountPreferences;
    private ContextPair accountContainer;
    /**
     * Used together with urlProvider to register the device in fetchServerConfig.
     */
    private DeviceInfoSource httpClient;
    /**
     * Package-visible so FaceRetryDialogListener can restart capture. It stays null until
     * createAuthApi gets liveness properties.
     */
    FaceIDAuthAPI authApi;
    /**
     * Cast to DefaultClientConfig to build the push URL from two stored preference values.
     */
    private ClientConfig urlProvider;
    private FaceSettings settings;
    private TransactionInfo transactionInfo;
    private FaceUploader faceUploader;
    /**
     * Set to this in onCreate. The dialog listeners cast it to Activity to finish it.
     */
    Context context;
    /**
     * Read by the dialog listeners on dismiss: while it is true, dismissing finishes the activity.
     * Both positive buttons set it to false, and the code here never sets it back to true.
     */
    boolean finishOnExit = true;

    /**
     * An intent with no extras at all yields false, so startFlow then goes straight to
     * fetchServerConfig.
     */
    private boolean isNotToastIntent() {
        return getIntent().getExtras() != null && !getIntent().getExtras().containsKey("toast");
    }

    /**
     * The transaction is parsed from the same extras onCreate received, so transactionInfo stays
     * null when there are none.
     */
    private void initDependencies(Bundle intentExtras) {
        Context appContext = getApplicationContext();
        this.accountPreferences = AppComponentProvider.getInstance(context.getApplicationContext()).getPreferenceStore();
        this.accountContainer = (ContextPair) AppComponentProvider.getInstance(appContext).accountContainerProvider.get();
        this.transactionInfo = parseTransaction(intentExtras);
        this.faceUploader = (FaceUploader) AppComponentProvider.getInstance(appContext).faceUploaderProvider.get();
        this.urlProvider = (ClientConfig) AppComponentProvider.getInstance(appContext).clientConfigProvider.get();
        this.httpClient = (DeviceInfoSource) AppComponentProvider.getInstance(appContext).deviceInfoProvider.get();
        this.settings = (FaceSettings) AppComponentProvider.getInstance(appContext).settingsProvider.get();
    }

    /**
     * With no stored account or organization name, capture starts at once via
     * onReceiveServerConfig. Otherwise the device is registered and this activity is passed on as
     * the config receiver. On a bad response, a missing account or an exception, a log entry is
     * written and onErrorServerConfig is called.
     */
    void fetchServerConfig() {
        if (FaceUploader.hasStoredAccount(accountPreferences)) {
            String organizationName = ((PreferencesStore) accountPreferences).sharedPreferences.getString("push_transaction_client_name", null);
            if (organizationName != null) {
                try {
                    long registrationDate = ((PreferencesStore) accountPreferences).sharedPreferences.getLong("push_transaction_client_registration_date", 0);
                    Account account = new Account();
                    account.setOrganizationName(organizationName);
                    account.setRegistrationDate(registrationDate);
                    // The account is rebuilt from the stored name and date and must be known to
                    // the container before its keys are read.
                    if (accountContainer.second.hasAccount(account)) {
                        AccountKeys serverKey = accountContainer.second.getPrimaryKeys(account);
                        AccountKeys clientKey = accountContainer.second.getSecondaryKeys(account);
                        String url = ((DefaultClientConfig) urlProvider).buildPushUrl((((PreferencesStore) accountPreferences).sharedPreferences.getString("push_notification_url_config", "")), (((PreferencesStore) accountPreferences).sharedPreferences.getString("push_notification_key", "")));
                        HttpResponse registerDeviceResponse = new DeviceRegistrationClient(httpClient, urlProvider).registerDevice(url, clientKey, serverKey);
                        // A 200 with a null body still counts as failure. The body is
                        // Base64-encoded before being dispatched.
                        if (registerDeviceResponse.getStatusCode() == 200 && registerDeviceResponse.getBody() != null) {
                            faceUploader.dispatchResponse(Base64Utils.encodeToString(registerDeviceResponse.getBody()), this, false);
                        } else {
                            Log.d("DID_AUTH_SDK", "Code http is invalid " + registerDeviceResponse.getStatusCode() + " " + registerDeviceResponse.getMessage());
                            onErrorServerConfig();
                        }
                    } else {
                        AppLogger.log(getClass().getCanonicalName(), "AccountContainerException", "Invalid AccountContainer", 2);
                        onErrorServerConfig();
                    }
                } catch (Exception ex) {
                    Log.e(logTag, ex.getMessage(), ex);
                    onErrorServerConfig();
                }
            } else {
                onReceiveServerConfig();
            }
        } else {
            onReceiveServerConfig();
        }
    }

    // Intents without a server response toast ask the user before starting
    private void startFlow() {
        if (isNotToastIntent()) {
            runOnUiStart();
        } else {
            fetchServerConfig();
        }
    }

    /**
     * Title and message come from the transaction, and button texts come from preferences with
     * fallback defaults. FaceStartDialogListener fetches the config on confirm and finishes on
     * cancel.
     */
    private void showStartDialog() {
        Context context = this.context;
        AlertDialogBuilder b = new AlertDialogBuilder(context);

        b.title = transactionInfo.getSubject();
        b.message = transactionInfo.getMessage();
        b.positiveText = ((PreferencesStore) accountPreferences).sharedPreferences.getString("BUTTON_START_FACE_PROCESS_TEXT", "<FaceRegistrationViewProperties.BUTTON_START_FACE_PROCESS_TEXT>");
        b.negativeText = ((PreferencesStore) accountPreferences).sharedPreferences.getString("BUTTON_CANCEL_FACE_PROCESS_TEXT", "<FaceRegistrationViewProperties.BUTTON_CANCEL_FACE_PROCESS_TEXT>");
        b.listener = new FaceStartDialogListener(this);
        b.build().show();
    }

    /**
     * Re-reads the transaction from the extras. A toast extra shows the response dialog and stops
     * there. Otherwise the transaction-open listener is told when an ID exists, and then capture
     * starts.
     */
    private void loadIntentAndStart() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String transactionAsString = extras.getString("face_authentication_object", "");
            transactionInfo = (TransactionInfo) new Gson().b(TransactionInfo.class, transactionAsString);

            if (extras.containsKey("toast")) {
                showServerResponseDialog(((PreferencesStore) accountPreferences).sharedPreferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_TITLE", "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_TITLE>"),
                        extras.getString("toast"),
                        ((PreferencesStore) accountPreferences).sharedPreferences.getString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_OK", "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_OK>"), null);
                // Returning here keeps capture from starting when the intent only carries a server
                // response to show.
                return;
            } else if (transactionInfo.getTransactionID() != null) {
                FaceTransactionOpenListener transactionOpenListener = faceUploader.transactionOpenListener;
                if (transactionOpenListener != null) {
                    transactionOpenListener.onFaceTransactionOpen(transactionInfo);
                }
            }
            authApi.start();

        } else {
            // With no extras, the transactionInfo parsed during onCreate is used as is.
            if (transactionInfo.getTransactionID() != null) {
                FaceTransactionOpenListener transactionOpenListener = faceUploader.transactionOpenListener;
                if (transactionOpenListener != null) {
                    transactionOpenListener.onFaceTransactionOpen(transactionInfo);
                }
            }
            authApi.start();
        }
    }

    /**
     * Window features must be requested before any content is added, so this runs in onCreate
     * ahead of startFlow.
     */
    private void setupWindow() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
    }

    private void runOnUiStart() {
        runOnUiThread(new androidx.activity.e_2(7, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 26 the activity is locked to portrait.
        if (Build.VERSION.SDK_INT < 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle extras = getIntent().getExtras();
        // initDependencies reads context to reach the preference store, so this assignment must
        // come first.
        context = this;
        initDependencies(extras);
        setupWindow();
        // startFlow reads transactionInfo, the preferences and the uploader, so it runs only after
        // initDependencies.
        startFlow();
    }

    /**
     * Any config failure simply finishes the activity, with no message shown.
     */
    @Override
    public void onErrorServerConfig() {
        finish();
    }

    /**
     * createAuthApi may finish the activity instead of building the API. The null check then keeps
     * loadIntentAndStart from running.
     */
    @Override
    public void onReceiveServerConfig() {
        createAuthApi();
        if (authApi != null) {
            loadIntentAndStart();
        }
    }

    /**
     * Without arguments the current field value is returned unchanged. A missing key hands "" to
     * the parser.
     */
    private TransactionInfo parseTransaction(Bundle arguments) {
        if (arguments != null) {
            String transactionAsString = arguments.getString("face_authentication_object", "");
            transactionInfo = (TransactionInfo) new Gson().b(TransactionInfo.class, transactionAsString);
        }
        return transactionInfo;
    }

    /**
     * Liveness properties are built only when a transaction exists, and null properties finish the
     * activity. Every callback of the anonymous API ends by finishing the activity.
     */
    private void createAuthApi() {
        LivenessConfigProperties properties = transactionInfo == null ? null : ConfigFaceAuthCreatorFactory.getCreator().createAuthenticationConfigFaceAuth(accountPreferences, transactionInfo);
        if (properties != null) {
            authApi = new FaceIDAuthAPI(context, properties) {

                @Override
                public void onError(FaceIDAuthError faceIDAuthError) {
                    // PERMISSION_DENY and FACE_NOT_FOUND notify faceNotFoundListener, if one is
                    // set, with a response holding only the transaction. Other errors just finish.
                    switch (faceIDAuthError.getErrorType()) {
                        case PERMISSION_DENY:
                        case FACE_NOT_FOUND:
                            FaceMatchingResponse response = new GeneralFaceResponse();
                            response.setTransactionInfo(transactionInfo);
                            if (faceUploader.faceNotFoundListener != null)
                                faceUploader.faceNotFoundListener.onFaceNotFound(response);
                            break;
                        default:
                            break;
                    }
                    FaceAuthenticationActivity.this.finish();
                }

                @Override
                public void onExit() {
                    FaceAuthenticationActivity.this.finish();
                }

                // Expects at least one template and marks the first as "NEUTRAL" before
                // serialising it. The account is rebuilt from preferences, with a null name or a
                // date of 0 when they are missing.
                @Override
                public void onSuccess(FaceStructure faceStructure) {
                    ((FaceTemplate) faceStructure.getFaceTemplates().get(0)).setMock("NEUTRAL");
                    byte[] faceStructureJSON = toBytes(new Gson().toJson(faceStructure));

                    String organizationName = ((PreferencesStore) accountPreferences).sharedPreferences.getString("push_transaction_client_name", null);
                    long registrationDate = ((PreferencesStore) accountPreferences).sharedPreferences.getLong("push_transaction_client_registration_date", 0);
                    Account account = new Account();
                    account.setOrganizationName(organizationName);
                    account.setRegistrationDate(registrationDate);
                    // When the container does not know the account, nothing is uploaded; the
                    // failure is only logged and the activity still finishes.
                    if (accountContainer.second.hasAccount(account)) {
                        UploadUserFace uploadUserFace = faceUploader.buildUpload(accountContainer, account,
                                ((TemplateProvider) settings).getTemplates(4),
                                transactionInfo.getTransactionID(), faceStructureJSON, transactionInfo.getUrlToResponse());
                        try {
                            BlockCipher sendFaceServer = new BlockCipher(0, new JsonConverter());
                            FaceRequest fileFaceRequest = new FaceRequest();
                            fileFaceRequest.setBodyRequest(uploadUserFace.getEncryptContent());
                            fileFaceRequest.setFaceData(uploadUserFace.getFacefile());
                            fileFaceRequest.setUrl(uploadUserFace.getServer());
                            fileFaceRequest.setFileName("FACETEMPLATES");
                            HttpResponse faceResponse = sendFaceServer.send(fileFaceRequest);
                            // The listener is called twice, first with the code string and then
                            // with the full response object.
                            if (faceUploader.faceTransactionServerResponseListener != null) {
                                // Success needs HTTP 200 and a body parseable as
                                // FaceMatchingResponse. The response is built with the
                                // transaction's own account.
                                if (faceResponse.getStatusCode() == HttpURLConnection.HTTP_OK && BlockCipher.canParse(faceResponse, FaceMatchingResponse.class)) {
                                    FaceMatchingResponse response = faceUploader.buildFaceResponse(faceResponse, transactionInfo.getAccount(), transactionInfo, accountContainer);
                                    faceUploader.faceTransactionServerResponseListener.onFaceTransactionServerResponse(response.getResponse().getResponseCodeType());
                                    faceUploader.faceTransactionServerResponseListener.onFaceTransactionServerResponse(response);
                                } else {
                                    // Any other reply is wrapped in a synthesized response whose
                                    // code is the HTTP status, so a 500 becomes "500" with a
                                    // generic description. The listener therefore always receives
                                    // the same shape.
                                    FaceResponse fr = new FaceResponse();
                                    fr.setResponseCodeType(faceResponse.getStatusCode() + "");
                                    fr.setResponseCodeTypeDescription("For any other case, or error on the server. A serious error occurred on the server or a communication problem occurred between the application and the server.");
                                    GeneralFaceResponse response = new GeneralFaceResponse();
                                    response.setTransactionInfo(transactionInfo);
                                    response.setResponse(fr);
                                    faceUploader.faceTransactionServerResponseListener.onFaceTransactionServerResponse(faceResponse.getStatusCode() + "");
                                    faceUploader.faceTransactionServerResponseListener.onFaceTransactionServerResponse(response);
                                    AppLogger.log(FaceUploader.class.getSimpleName(), "processResultCodeAndGetMessage", String.format(Locale.ENGLISH, "Unknown server code: %d", faceResponse.getStatusCode()), 3);
                                }
                            } else {
                                AppLogger.log(FaceUploader.class.getSimpleName(), "processResultCodeAndGetMessage", String.format(Locale.ENGLISH, "Unknown server code: %d", faceResponse.getStatusCode()), 3);

                            }
                        } catch (SdkException exception) {
                            AppLogger.log(FaceUploader.class.getCanonicalName(), "SDKException", exception.getMessage(), 2);
                        }
                    } else {
                        AppLogger.log(getClass().getCanonicalName(), "AccountContainerException", "Invalid AccountContainer", 2);
                    }

                    // Reached after success, failed upload or caught SdkException alike.
                    FaceAuthenticationActivity.this.finish();
                }

                @Override
                public void onTimeout(Gesture gesture) {
                    FaceAuthenticationActivity.this.finish();
                }
            };
        } else {
            finish();
        }
    }

    /**
     * Runs a DeferredActivityAction on the UI thread with the given texts. The negative text may
     * be null, as loadIntentAndStart passes it.
     */
    private void showServerResponseDialog(String title, String message, String positiveText, String negativeText) {
        runOnUiThread(new DeferredActivityAction(this, title, message, positiveText, negativeText, 1));
    }

    /**
     * FaceRetryDialogListener restarts capture on confirm and finishes the activity on cancel or
     * on a plain dismiss.
     */
    private void showMessageDialog(String title, String message, String positiveText, String negativeText) {
        Context context = this.context;
        AlertDialogBuilder b = new AlertDialogBuilder(context);

        b.title = title;
        b.message = message;
        b.positiveText = positiveText;
        b.negativeText = negativeText;
        b.listener = new FaceRetryDialogListener(this);
        b.build().show();
    }

    /**
     * Encodes the face JSON as UTF-8 bytes for upload.
     */
    public byte[] toBytes(String head) {
        byte[] bytes = head.getBytes(StandardCharsets.UTF_8);
        return bytes;
    }
}
