/*
 * Copies face-authentication settings into key/value preference storage and wires callbacks into a
 * shared configuration object, then launches the face authentication screen. Plain flags, button
 * texts and tip settings go through the preferences field. Registration and transaction view
 * properties go through the store inside the storage holder. Listener setters only assign fields
 * on the config object, so whatever is set last is what that object holds when the screens run.
 * Each key written here, such as "BUTTON_START_FACE_PROCESS_TEXT" or "TIPS_TIME", must match the
 * key that the readers below and the screens use.
 */
package com.selrelix.didm_auth.face_auth;

import android.content.Context;
import android.content.Intent;

import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.face_auth.contracts.FaceNotFoundListener;
import com.selrelix.didm_auth.face_auth.registration.FaceRegistrationViewProperties;
import com.selrelix.didm_auth.face_auth.registration.listener.FaceRegistrationOpenListener;
import com.selrelix.didm_auth.face_auth.registration.listener.FaceRegistrationReceivedListener;
import com.selrelix.didm_auth.face_auth.registration.listener.FaceRegistrationServerResponseListener;
import com.selrelix.didm_auth.face_auth.transaction.FaceAuthenticationActivity;
import com.selrelix.didm_auth.face_auth.transaction.FaceTransactionViewProperties;
import com.selrelix.didm_auth.face_auth.transaction.listener.FaceTransactionOpenListener;
import com.selrelix.didm_auth.face_auth.transaction.listener.FaceTransactionReceivedListener;
import com.selrelix.didm_auth.face_auth.transaction.listener.FaceTransactionServerResponseListener;
import com.google.gson.Gson;

import settings.PreferenceStore;

import face.FaceUploader;

import holder.DefaultStorageHolder;
import holder.StorageHolder;

import java.util.Map;

import storage.PreferencesStore;

import template.TemplateProvider;

public class FaceAuthenticationAPI {

    /**
     * Typed as PreferenceStore, but every method that uses it casts it to PreferencesStore. An
     * instance of any other implementation passed to the constructor makes those calls throw
     * ClassCastException.
     */
    private final PreferenceStore preferences;
    /**
     * Shared mutable configuration: it carries the listeners, the Context used to start the
     * activity, and the additional-info provider. Setters here overwrite its fields in place.
     */
    private final FaceUploader config;
    /**
     * Only used by the two view-property setters, which cast it to DefaultStorageHolder and write
     * through its preferenceStore field.
     */
    private final StorageHolder storageHolder;

    /**
     * Stores the three references as given, with no null checks. A null argument only fails when a
     * method that uses it is called.
     */
    public FaceAuthenticationAPI(PreferenceStore preferences, FaceUploader config, StorageHolder storageHolder) {
        this.preferences = preferences;
        this.config = config;
        this.storageHolder = storageHolder;
    }

    /**
     * Persists a boolean under a fixed key. Calling it again with another value overwrites the
     * earlier one, and nothing in this class reads it back.
     */
    public void enableFaceRegistrationAutomaticOpen(boolean faceRegistrationAutomaticOpen) {
        ((PreferencesStore) preferences).putBoolean("ENABLE_AUTOMATIC_FACE_REGISTRATION_PUSH_OPEN", faceRegistrationAutomaticOpen);
    }

    /**
     * Although deprecated, it still writes its flag, so existing callers keep affecting the stored
     * value.
     */
    @Deprecated
    public void enableFaceRegistrationServerResponseAlerts(boolean faceRegistrationServerResponseNotification) {
        ((PreferencesStore) preferences).putBoolean("FACE_ENABLE_REGISTRATION_NOTIFICATION", faceRegistrationServerResponseNotification);
    }

    public void enableFaceTransactionAutomaticOpen(boolean faceTransactionAutomaticOpen) {
        ((PreferencesStore) preferences).putBoolean("ENABLE_AUTOMATIC_FACE_AUTHENTICATION_PUSH_OPEN", faceTransactionAutomaticOpen);
    }

    @Deprecated
    public void enableFaceTransactionServerResponseAlerts(boolean faceTransactionServerResponseNotification) {
        ((PreferencesStore) preferences).putBoolean("FACE_ENABLE_AUTHENTICATION_NOTIFICATION", faceTransactionServerResponseNotification);
    }

    /**
     * The map is handed, together with the constant 4, to the provider held in config, after
     * casting that provider to TemplateProvider.
     */
    public void setFaceAuthenticationResponseAdditionalInfo(Map<String, String> faceAuthenticationResponseAdditionalInfo) {
        ((TemplateProvider) config.additionalInfoProvider).putAdditionalInfo(faceAuthenticationResponseAdditionalInfo, 4);
    }

    /**
     * Like the other listener setters, this is a plain field assignment on config. Passing null
     * stores null, and a second call replaces the first listener.
     */
    public void setFaceNotFoundListener(FaceNotFoundListener faceNotFoundListener) {
        config.faceNotFoundListener = faceNotFoundListener;
    }

    /**
     * Values come from the getters, which return a text set on the object or otherwise the stored
     * value or a placeholder. Passing a fresh, untouched object therefore writes back what the
     * store already held, or the placeholders.
     */
    public void setFaceRecognitionViewProperties(FaceRecognitionViewProperties viewProperties) {
        ((PreferencesStore) preferences).putString("BUTTON_START_FACE_PROCESS_TEXT", viewProperties.getButtonStartFaceProcessText());
        ((PreferencesStore) preferences).putString("BUTTON_CANCEL_FACE_PROCESS_TEXT", viewProperties.getButtonCancelFaceProcessText());
    }

    public void setFaceRegistrationOpenListener(FaceRegistrationOpenListener faceRegistrationOpenListener) {
        config.faceRegistrationOpenListener = faceRegistrationOpenListener;
    }

    public void setFaceRegistrationReceivedListener(FaceRegistrationReceivedListener faceRegistrationReceivedListener) {
        config.faceRegistrationReceivedListener = faceRegistrationReceivedListener;
    }

    public void setFaceRegistrationServerResponseListener(FaceRegistrationServerResponseListener faceRegistrationServerResponseListener) {
        config.faceRegistrationServerResponseListener = faceRegistrationServerResponseListener;
    }

    /**
     * Writes to the holder's preferenceStore rather than to the preferences field. Every key
     * carries the FACE_REGISTRATION_ prefix so the registration screen's texts stay apart from the
     * transaction screen's.
     */
    public void setFaceRegistrationViewProperties(FaceRegistrationViewProperties viewProperties) {
        PreferencesStore preferenceStore = (PreferencesStore) ((DefaultStorageHolder) storageHolder).preferenceStore;
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_98", viewProperties.getServerResponseCode98());
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_99", viewProperties.getServerResponseCode99());
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1002", viewProperties.getServerResponseCode1002());
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1011", viewProperties.getServerResponseCode1011());
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1012", viewProperties.getServerResponseCode1012());
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1014", viewProperties.getServerResponseCode1014());
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1020", viewProperties.getServerResponseCode1020());
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_OK", viewProperties.getServerResponseDialogOk());
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_RETRY", viewProperties.getServerResponseDialogRetry());
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_TITLE", viewProperties.getServerResponseDialogTitle());
        preferenceStore.putString("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_CANCEL", viewProperties.getServerResponseDialogCancel());
        preferenceStore.putString("FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT", viewProperties.getFaceTipsTooCloseMessageText());
        preferenceStore.putString("FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT", viewProperties.getFaceTipsExitMessageText());
        preferenceStore.putString("FACE_REGISTRATION_TIPS_MESSAGE_TEXT_COLOR", viewProperties.getFaceTipsMessageColor());
        preferenceStore.putString("FACE_REGISTRATION_GESTURE_SMILE_TEXT", viewProperties.getGestureSmileText());
        preferenceStore.putString("FACE_REGISTRATION_GESTURE_NEUTRAL_TEXT", viewProperties.getGestureNeutralText());
        preferenceStore.putString("FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_TEXT", viewProperties.getGestureSideToSideText());
        preferenceStore.putString("FACE_REGISTRATION_GESTURE_BLINK_TEXT", viewProperties.getGestureBlinkText());
        preferenceStore.putString("FACE_REGISTRATION_GESTURE_COLOR", viewProperties.getGestureColor());
        // putInt and putLong take the value first and the key second, the reverse of putString.
        // Keep that order when adding entries.
        preferenceStore.putInt(viewProperties.getGestureSmileGif(), "FACE_REGISTRATION_GESTURE_SMILE_GIF");
        preferenceStore.putInt(viewProperties.getGestureNeutralGif(), "FACE_REGISTRATION_GESTURE_NEUTRAL_GIF");
        preferenceStore.putInt(viewProperties.getGestureSideToSideGif(), "FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_GIF");
        preferenceStore.putInt(viewProperties.getGestureBlinkGif(), "FACE_REGISTRATION_GESTURE_BLINK_GIF");
        preferenceStore.putInt(viewProperties.getGestureTextSize(), "FACE_REGISTRATION_GESTURE_TEXT_SIZE");
        preferenceStore.putString("FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT", viewProperties.getFaceSuccessMessageText());
        preferenceStore.putString("FACE_REGISTRATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", viewProperties.getFaceSuccessMessageProgressBarColor());
        preferenceStore.putInt(viewProperties.getFaceSuccessMessageTextSize(), "FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT_SIZE");
        preferenceStore.putString("FACE_REGISTRATION_LIVENESS_SHAPE_BACKGROUND_COLOR", viewProperties.getFaceLivenessShapeBackgroundColor());
        preferenceStore.putInt(viewProperties.getFaceTipsTooCloseMessageTextSize(), "FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT_SIZE");
        preferenceStore.putString("FACE_REGISTRATION_PROGRESS_BAR_COLOR", viewProperties.getGestureProgressBarColor());
        preferenceStore.putInt(viewProperties.getFaceLivenessFont(), "FACE_REGISTRATION_LIVENESS_FONT");
    }

    public void setFaceTransactionOpenListener(FaceTransactionOpenListener faceTransactionOpenListener) {
        config.faceTransactionOpenListener = faceTransactionOpenListener;
    }

    public void setFaceTransactionReceivedListener(FaceTransactionReceivedListener faceTransactionReceivedListener) {
        config.faceTransactionReceivedListener = faceTransactionReceivedListener;
    }

    public void setFaceTransactionServerResponseListener(FaceTransactionServerResponseListener faceTransactionServerListener) {
        config.faceTransactionServerResponseListener = faceTransactionServerListener;
    }

    /**
     * Mirrors the registration setter with a FACE_AUTHENTICATION_ prefix. The server response
     * codes written differ: 1010, 1021 and 1022 appear here in place of registration's 1011 and
     * 1014.
     */
    public void setFaceTransactionViewProperties(FaceTransactionViewProperties viewProperties) {
        PreferencesStore preferenceStore = (PreferencesStore) ((DefaultStorageHolder) storageHolder).preferenceStore;
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_98", viewProperties.getServerResponseCode98());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_99", viewProperties.getServerResponseCode99());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1010", viewProperties.getServerResponseCode1010());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1002", viewProperties.getServerResponseCode1002());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1012", viewProperties.getServerResponseCode1012());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1021", viewProperties.getServerResponseCode1021());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1022", viewProperties.getServerResponseCode1022());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1020", viewProperties.getServerResponseCode1020());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_OK", viewProperties.getServerResponseDialogOk());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_RETRY", viewProperties.getServerResponseDialogRetry());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_TITLE", viewProperties.getServerResponseDialogTitle());
        preferenceStore.putString("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_CANCEL", viewProperties.getServerResponseDialogCancel());
        preferenceStore.putString("FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT", viewProperties.getFaceTipsTooCloseMessageText());
        preferenceStore.putString("FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT", viewProperties.getFaceTipsExitMessageText());
        preferenceStore.putString("FACE_AUTHENTICATION_TIPS_MESSAGE_TEXT_COLOR", viewProperties.getFaceTipsMessageColor());
        preferenceStore.putString("FACE_AUTHENTICATION_GESTURE_SMILE_TEXT", viewProperties.getGestureSmileText());
        preferenceStore.putString("FACE_AUTHENTICATION_GESTURE_NEUTRAL_TEXT", viewProperties.getGestureNeutralText());
        preferenceStore.putString("FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_TEXT", viewProperties.getGestureSideToSideText());
        preferenceStore.putString("FACE_AUTHENTICATION_GESTURE_BLINK_TEXT", viewProperties.getGestureBlinkText());
        preferenceStore.putString("FACE_AUTHENTICATION_GESTURE_COLOR", viewProperties.getGestureColor());
        preferenceStore.putInt(viewProperties.getGestureSmileGif(), "FACE_AUTHENTICATION_GESTURE_SMILE_GIF");
        preferenceStore.putInt(viewProperties.getGestureNeutralGif(), "FACE_AUTHENTICATION_GESTURE_NEUTRAL_GIF");
        preferenceStore.putInt(viewProperties.getGestureSideToSideGif(), "FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_GIF");
        preferenceStore.putInt(viewProperties.getGestureBlinkGif(), "FACE_AUTHENTICATION_GESTURE_BLINK_GIF");
        preferenceStore.putInt(viewProperties.getGestureTextSize(), "FACE_AUTHENTICATION_GESTURE_TEXT_SIZE");
        preferenceStore.putString("FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT", viewProperties.getFaceSuccessMessageText());
        preferenceStore.putString("FACE_AUTHENTICATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", viewProperties.getFaceSuccessMessageProgressBarColor());
        preferenceStore.putInt(viewProperties.getFaceSuccessMessageTextSize(), "FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT_SIZE");
        preferenceStore.putString("FACE_AUTHENTICATION_LIVENESS_SHAPE_BACKGROUND_COLOR", viewProperties.getFaceLivenessShapeBackgroundColor());
        preferenceStore.putInt(viewProperties.getFaceTipsTooCloseMessageTextSize(), "FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT_SIZE");
        preferenceStore.putString("FACE_AUTHENTICATION_PROGRESS_BAR_COLOR", viewProperties.getGestureProgressBarColor());
        preferenceStore.putInt(viewProperties.getFaceLivenessFont(), "FACE_AUTHENTICATION_LIVENESS_FONT");
    }

    /**
     * Persists the three tip settings under the same keys that TipViewProperties reads back. For
     * example, an object whose setters were never called and with nothing stored writes true, 0
     * and 0L.
     */
    public void setTipsViewProperties(TipViewProperties viewProperties) {
        ((PreferencesStore) preferences).putBoolean("TIPS_ENABLED", viewProperties.isEnabled());
        ((PreferencesStore) preferences).putInt(viewProperties.getResourceId(), "TIPS_RESPURCE_ID");
        ((PreferencesStore) preferences).putLong(viewProperties.getTime(), "TIPS_TIME");
    }

    /**
     * Builds an explicit intent for FaceAuthenticationActivity using the Context held in config,
     * so that context must be set before this is called.
     */
    public void startFaceAuthenticationProcess(TransactionInfo transactionInfo) {
        Context context = config.context;
        Intent intent = new Intent(context, FaceAuthenticationActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. Without it,
        // starting an activity from an application context throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The transaction info is put through Gson's g method together with its class, and the
        // result travels under the "face_authentication_object" extra key. The activity has to
        // read that same key.
        intent.putExtra("face_authentication_object", new Gson().g(TransactionInfo.class, transactionInfo));
        context.startActivity(intent);
    }
}
