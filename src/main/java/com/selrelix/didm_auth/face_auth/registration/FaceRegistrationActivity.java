/*
 * Runs face enrollment as a transparent activity with no title. onCreate gets its dependencies
 * from AppComponentProvider and copies the transaction from the face_enrollment_object extra into
 * the preference store. It then shows a start dialog when extras exist without a toast key, and
 * otherwise calls resumeFromPush at once. resumeFromPush either registers the device and hands the
 * decoded server config to FaceUploader, or calls onReceiveServerConfig directly, which builds a
 * FaceIDAuthAPIListener and starts capture through openRegistration. The two dialog listener
 * classes reach the cancelable flag, context and face API through the static methods at the end.
 */
package com.selrelix.didm_auth.face_auth.registration;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.face_auth.model.ConfigFaceAuthCreatorFactory;
import com.selrelix.didm_auth.face_auth.registration.listener.FaceIDAuthAPIListener;
import com.selrelix.didm_auth.face_auth.registration.listener.FaceIDReceiveConfig;
import com.selrelix.didm_auth.face_auth.registration.listener.FaceRegistrationOpenListener;
import com.selrelix.didm_selfid_sdk.authenticator.FaceIDAuthAPI;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessConfigProperties;
import com.google.gson.Gson;

import accounts.AccountManager;
import app.sdk.auth.DetectIdClient;
import crypto.ClientConfig;
import crypto.CryptoEngine;
import device.DeviceInfoSource;
import di.AppComponentProvider;
import dialog.AlertDialogBuilder;
import encoding.Base64Utils;
import enrollment.FaceUploader;
import http.HttpResponse;
import keys.AccountKeys;
import preferences.PreferencesStore;
import session.SessionCloser;
import store.PreferenceStore;

public class FaceRegistrationActivity extends Activity implements FaceIDReceiveConfig, SessionCloser {

    private static final String LOG_TAG = FaceRegistrationActivity.class.getName();
    private PreferenceStore dataStore;
    private ClientConfig serverConfig;
    private AccountManager accountManager;
    /**
     * Starts true so that cancelling a dialog finishes the activity; only disableCancel changes
     * it, and it never turns back to true.
     */
    private boolean cancelable = true;
    private DeviceInfoSource faceIdSdk;
    private Context context;
    /**
     * Assigned only in createFaceIdApi, so it stays null until onReceiveServerConfig runs and also
     * when createFaceIdApi finishes instead.
     */
    private FaceIDAuthAPI faceIdApi;
    private TransactionInfo transactionInfo;
    private FaceUploader registrationPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Bundle extras = getIntent().getExtras();
        // The context must be set before startRegistration, because the dialogs and the face API
        // listener are built from it.
        context = this;
        initDependencies(extras);
        // Android accepts requestFeature only before content is added, so the window is set up
        // ahead of startRegistration.
        configureWindow();
        startRegistration();
    }

    private void initDependencies(Bundle extras) {
        Context applicationContext = getApplicationContext();
        // dataStore is assigned before loadTransaction runs, because that method casts and writes
        // to it and would otherwise hit a null store.
        this.dataStore = AppComponentProvider.getInstance(applicationContext).getPreferenceStore();
        this.serverConfig = (ClientConfig) AppComponentProvider.getInstance(applicationContext).clientConfigProvider.get();
        this.accountManager = (AccountManager) AppComponentProvider.getInstance(applicationContext).accountManagerProvider.get();
        this.transactionInfo = loadTransaction(extras);
        this.registrationPresenter = (FaceUploader) AppComponentProvider.getInstance(applicationContext).faceUploaderProvider.get();
        this.faceIdSdk = (DeviceInfoSource) AppComponentProvider.getInstance(applicationContext).deviceInfoSourceProvider.get();
    }

    @Override
    public void close() {
        finish();
    }

    private void configureWindow() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Acts only when extras exist. It reads the face_enrollment_object extra, using an empty
     * string if it is missing, passes it with TransactionInfo.class to Gson's b and casts the
     * result. The transaction is marked as FACE_ENROLLMENT, and its subject, message, id, response
     * url, organization name and registration date are copied into the preference store, with
     * push_valid set to true. resumeFromPush later reads push_transaction_client_name back.
     * Without extras, the field keeps its current value, which is null during onCreate.
     */
    private TransactionInfo loadTransaction(Bundle extras) {
        if (extras != null) {
            String faceEnrollmentJSON = extras.getString("face_enrollment_object",
                    "");
            transactionInfo = (TransactionInfo) new Gson().b(TransactionInfo.class, faceEnrollmentJSON);
            transactionInfo.setBiometricTransactionType(TransactionInfo.BiometricTransactionType.FACE_ENROLLMENT);
            ((PreferencesStore) dataStore).putString("push_subject", transactionInfo.getSubject());
            ((PreferencesStore) dataStore).putString("transaction_message", transactionInfo.getMessage());
            ((PreferencesStore) dataStore).putString("transactionFace_id", transactionInfo.getTransactionID());
            ((PreferencesStore) dataStore).putString("face_enrollment_url", transactionInfo.getUrlToResponse());
            ((PreferencesStore) dataStore).putString("push_transaction_client_name", transactionInfo.getAccount().getOrganizationName());
            ((PreferencesStore) dataStore).putLong(transactionInfo.getAccount().getRegistrationDate(),
                    "push_transaction_client_registration_date");
            ((PreferencesStore) dataStore).putBoolean("push_valid", true);
        }
        return transactionInfo;
    }

    /**
     * Builds the face API and opens registration only when that worked, because createFaceIdApi
     * finishes the activity instead when transactionInfo or the config properties are null.
     */
    @Override
    public void onReceiveServerConfig() {
        createFaceIdApi();
        if (faceIdApi != null) {
            openRegistration();
        }
    }

    @Override
    public void onErrorServerConfig() {
        finish();
    }

    /**
     * Reads the transaction from the intent again. A toast extra is a message to show in the error
     * dialog, with its title and OK text taken from preferences and no cancel text; capture then
     * waits for that dialog's positive click. Otherwise, if the transaction has an id, the
     * uploader's open listener is notified when one is set, and capture starts. With no extras,
     * the same path runs on the transactionInfo already held.
     */
    private void openRegistration() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String faceEnrollmentJSON = extras.getString("face_enrollment_object",
                    "");
            transactionInfo = (TransactionInfo) new Gson().b(TransactionInfo.class, faceEnrollmentJSON);
            if (extras.containsKey("toast")) {
                showErrorDialogOnUiThread(((PreferencesStore) dataStore).sharedPreferences
                                .getString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_TITLE",
                                        "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_TITLE>"),
                        extras.getString("toast"),
                        ((PreferencesStore) dataStore).sharedPreferences
                                .getString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_OK",
                                        "<FaceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_OK>"), null);
            } else {
                if (transactionInfo.getTransactionID() != null) {
                    FaceRegistrationOpenListener openListener = registrationPresenter.openListener;
                    if (openListener != null) {
                        openListener.onFaceRegistrationOpen();
                    }
                }
                faceIdApi.start();
            }
        } else {
            if (transactionInfo.getTransactionID() != null) {
                FaceRegistrationOpenListener openListener = registrationPresenter.openListener;
                if (openListener != null) {
                    openListener.onFaceRegistrationOpen();
                }
            }
            faceIdApi.start();
        }

    }

    /**
     * transactionInfo is checked first so the config creator never receives null; a null
     * transaction or null properties ends the activity and leaves faceIdApi null, which
     * onReceiveServerConfig checks.
     */
    private void createFaceIdApi() {
        LivenessConfigProperties properties = transactionInfo == null ? null : ConfigFaceAuthCreatorFactory.getCreator()
                .createRegistrationConfigFaceAuth(dataStore, transactionInfo);
        if (properties != null) {
            faceIdApi = new FaceIDAuthAPIListener(this.context, properties,
                    this, transactionInfo, dataStore, registrationPresenter, accountManager);
        } else {
            finish();
        }
    }

    /**
     * runOnUiThread runs the task at once when called on the UI thread and posts it otherwise, so
     * this can be called from any thread.
     */
    private void showErrorDialogOnUiThread(final String title, final String detail, final String okMessage,
                                           final String cancelMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorDialog(title, detail, okMessage, cancelMessage);
            }
        });
    }

    private void showErrorDialog(String title, String detail, String okMessage, String cancelMessage) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.title = title;
        builder.message = detail;
        builder.positiveButtonText = okMessage;
        builder.negativeButtonText = cancelMessage;
        builder.listener = new FaceRegistrationActivity$ErrorDialogListener(this);
        builder.build().show();
    }

    /**
     * A start dialog appears only when extras exist and hold no toast key; a toast or a missing
     * bundle goes straight to resumeFromPush.
     */
    private void startRegistration() {
        if (hasNoToastExtra()) {
            showStartDialogOnUiThread();
        } else {
            resumeFromPush();
        }
    }

    private boolean hasNoToastExtra() {
        return getIntent().getExtras() != null && !getIntent().getExtras().containsKey("toast");
    }

    // With a pending push transaction, loads the server configuration for the stored account first
    private void resumeFromPush() {
        boolean validResume = FaceUploader
                .hasPushTransaction(dataStore);
        // With no pending push transaction, or no stored client name, device registration is
        // skipped and onReceiveServerConfig is called directly.
        if (validResume) {
            String push_transaction_client_name = ((PreferencesStore) dataStore).sharedPreferences.getString(
                    "push_transaction_client_name", null);
            // A missing date reads as 0L; the Account is rebuilt from the stored organization name
            // and this date.
            long push_transaction_client_registration_date = ((PreferencesStore) dataStore).sharedPreferences.getLong(
                    "push_transaction_client_registration_date", 0L);
            if (push_transaction_client_name != null) {
                try {
                    Account account = new Account();
                    account.setOrganizationName(push_transaction_client_name);
                    account.setRegistrationDate(push_transaction_client_registration_date);
                    // Without stored keys for this account the sender and receiver keys can't be
                    // fetched, so the activity ends through onErrorServerConfig.
                    if (accountManager.accountKeyStore.hasKeys(account)) {
                        AccountKeys receiver = accountManager.accountKeyStore.getReceiverKeys(account);
                        AccountKeys sender = accountManager.accountKeyStore
                                .getSenderKeys(account);
                        // The stored push_notification_url_config value and push_notification_key,
                        // both empty if missing, go to CryptoEngine.decrypt to produce the URL
                        // that registerDevice is called with.
                        String faceIdUrlConfig = ((PreferencesStore) dataStore).sharedPreferences.getString("push_notification_key", "");
                        String encryptedBlockedLockServiceUrl = ((PreferencesStore) dataStore).sharedPreferences.getString("push_notification_url_config", "");
                        String blockedLockServiceUrl = ((CryptoEngine) serverConfig)
                                .decrypt(encryptedBlockedLockServiceUrl,
                                        faceIdUrlConfig);
                        DetectIdClient detectIdClient = new DetectIdClient(this.faceIdSdk, this.serverConfig);
                        HttpResponse response = detectIdClient
                                .registerDevice(blockedLockServiceUrl,
                                        sender,
                                        receiver);
                        // A config is applied only for status 200 with a non-null body, which is
                        // Base64-decoded first. Any other status is logged and ends the activity.
                        if (response.getStatusCode() == 200 && response.getBody() != null) {
                            // This branch calls neither config callback itself; the activity is
                            // handed over as the FaceIDReceiveConfig argument, with true as the
                            // last flag.
                            registrationPresenter.applyServerConfig(Base64Utils.decode(response.getBody()), this, true);
                        } else {
                            Log.d("DID_AUTH_SDK", "Code http is invalid " + response.getStatusCode() + " " + response
                                    .getStatusMessage());
                            onErrorServerConfig();
                        }
                    } else {
                        onErrorServerConfig();
                    }
                } catch (Exception e) {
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

    private void showStartDialogOnUiThread() {
        runOnUiThread(() -> showStartDialogFor(this));
    }

    /**
     * Title and message come from transactionInfo. startRegistration reaches this only when extras
     * exist, so loadTransaction has already assigned it. Button texts come from preferences with
     * bracketed defaults. A positive click leads to resumeFromPush through ResumeDialogListener.
     */
    private void showStartDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.title = transactionInfo.getSubject();
        builder.message = transactionInfo.getMessage();
        builder.positiveButtonText = ((PreferencesStore) dataStore).sharedPreferences
                .getString("BUTTON_START_FACE_PROCESS_TEXT",
                        "<FaceRegistrationViewProperties.BUTTON_START_FACE_PROCESS_TEXT>");
        builder.negativeButtonText = ((PreferencesStore) dataStore).sharedPreferences
                .getString("BUTTON_CANCEL_FACE_PROCESS_TEXT",
                        "<FaceRegistrationViewProperties.BUTTON_CANCEL_FACE_PROCESS_TEXT>");
        builder.listener = new FaceRegistrationActivity$ResumeDialogListener(this);
        builder.build().show();
    }

    /**
     * These static methods give the separate listener classes access to private state; the
     * cancelable flag is read and changed only through isCancelable and disableCancel.
     */
    public static boolean isCancelable(FaceRegistrationActivity faceIDAuthActivity) {
        return faceIDAuthActivity.cancelable;
    }

    public static void disableCancel(FaceRegistrationActivity facerRegistrationActivity) {
        facerRegistrationActivity.cancelable = false;
    }

    public static Context getContext(FaceRegistrationActivity faceRegistrationActivity) {
        return faceRegistrationActivity.context;
    }

    public static void resumeFromPushFor(FaceRegistrationActivity faceRegistrationActivity) {
        faceRegistrationActivity.resumeFromPush();
    }

    public static FaceIDAuthAPI getFaceIdApi(FaceRegistrationActivity ownerFaceRegistrationActivity) {
        return ownerFaceRegistrationActivity.faceIdApi;
    }

    /**
     * Calls showErrorDialog on the calling thread, without the runOnUiThread step that
     * showErrorDialogOnUiThread adds.
     */
    public static void showErrorDialogFor(FaceRegistrationActivity faceRegistrationActivity,
                                          final String title, final String detail, final String okMessage,
                                          final String cancelMessage) {
        faceRegistrationActivity.showErrorDialog(title, detail, okMessage, cancelMessage);
    }

    public static void showStartDialogFor(FaceRegistrationActivity faceRegistrationActivity) {
        faceRegistrationActivity.showStartDialog();
    }

}
