package net.teldalix.did.face_auth;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import java.util.Map;

import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.contracts.FaceNotFoundListener;
import net.teldalix.did.face_auth.persistence.FaceIdPersistence;
import net.teldalix.did.face_auth.registration.FaceRegistrationViewProperties;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationOpenListener;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationReceivedListener;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationServerResponseListener;
import net.teldalix.did.face_auth.transaction.FaceTransactionViewProperties;
import net.teldalix.did.face_auth.transaction.listener.FaceTransactionOpenListener;
import net.teldalix.did.face_auth.transaction.listener.FaceTransactionReceivedListener;
import net.teldalix.did.face_auth.transaction.listener.FaceTransactionServerResponseListener;

/**
 * Facade that forwards configuration to three places. Listeners, encryptor, tooltip and additional
 * info go to the controller. Transaction and registration view properties go to FaceIdPersistence.
 * Button texts, tips and the automatic-open and alert flags go to the Persistence storage. A value
 * must be read back from the same place it was written.
 */
public class FaceAuthenticationAPI {

    private final FaceAuthenticationController controller;
    /**
     * Not final, unlike the other two fields, because setPersistence can swap it. Every later put
     * goes to the new storage, and values written earlier stay in the old one.
     */
    private Persistence storage;
    private final FaceIdPersistence faceIdPersistence;

    public FaceAuthenticationAPI(Persistence storage,
                                 FaceAuthenticationController controller,
                                 FaceIdPersistence faceIdPersistence) {
        this.storage = storage;
        this.controller = controller;
        this.faceIdPersistence = faceIdPersistence;
    }

    /**
     * Sets the Persistence SP
     *
     * @param storage Persistence
     */
    public void setPersistence(Persistence storage) {
        // Only the put-based setters of this class are affected. Call it before them, or their
        // values land in the previous storage.
        this.storage = storage;
    }

    /**
     * Set general properties of the face transaction view
     *
     * @param properties the view properties
     */
    public void setFaceTransactionViewProperties(
            FaceTransactionViewProperties properties) {
        // These properties go to FaceIdPersistence, not to storage, so setPersistence has no
        // effect on them.
        faceIdPersistence.setFaceTransactionViewProperties(properties);
    }

    /**
     * Set general properties of the face registration view
     *
     * @param properties the view properties
     */
    public void setFaceRegistrationViewProperties(
            FaceRegistrationViewProperties properties) {
        faceIdPersistence.setFaceRegistrationViewProperties(properties);
    }

    /**
     * Set general properties of the tooltip view
     *
     * @param properties the view properties
     */
    public void setTooltipViewProperties(TipViewProperties properties) {
        controller.setTooltipViewProperties(properties);
    }

    /**
     * Sets the encryptor
     *
     * @param cryptoService the encryptor
     */
    public void setEncryptor(CryptoService cryptoService) {
        controller.setEncryptor(cryptoService);
    }

    /**
     * Forwards the map to the controller as given. No null check or validation is done here.
     */
    public void setFaceAuthenticationResponseAdditionalInfo(
            Map<String, String> additionalInfo) {
        controller.setFaceAuthenticationResponseAdditionalInfo(
                additionalInfo);
    }

    /**
     * Set the face registration action error listener
     *
     * @param faceRegistrationOpenListener the listener, from the result of invoking the API open face registration
     */
    public void setFaceRegistrationOpenListener(
            FaceRegistrationOpenListener faceRegistrationOpenListener) {
        controller.setFaceRegistrationOpenListener(
                faceRegistrationOpenListener);
    }

    /**
     * Set the face registration action received listener
     *
     * @param faceRegistrationReceivedListener the listener, from the result of invoking FPM received Face Registration
     */
    public void setFaceRegistrationReceivedListener(
            FaceRegistrationReceivedListener faceRegistrationReceivedListener) {
        controller.setfaceRegistrationReceivedListener(
                faceRegistrationReceivedListener);
    }

    /**
     * Set the face registration server response listener
     *
     * @param faceRegistrationServerResponseListener the listener, used to set any desired implementation for a face registration server response action
     */
    public void setFaceRegistrationServerResponseListener(
            FaceRegistrationServerResponseListener faceRegistrationServerResponseListener) {
        controller.setFaceRegistrationServerResponseListener(
                faceRegistrationServerResponseListener);
    }

    /**
     * Set the face transaction action error listener
     *
     * @param faceTransactionOpenListener the listener, from the result of invoking the API open face transaction
     */
    public void setFaceTransactionOpenListener(
            FaceTransactionOpenListener faceTransactionOpenListener) {
        controller.setFaceTransactionOpenListener(
                faceTransactionOpenListener);
    }

    /**
     * Set the face transaction action received listener
     *
     * @param faceTransactionReceivedListener the listener, from the result of invoking FPM received Face Transaction
     */
    public void setFaceTransactionReceivedListener(
            FaceTransactionReceivedListener faceTransactionReceivedListener) {
        // The transaction listener is registered through the controller's authentication-request
        // setter. Here transaction and authentication name the same flow.
        controller.setfaceAuthenticationRequestListener(
                faceTransactionReceivedListener);
    }

    /**
     * Set the face transaction server response listener
     *
     * @param faceTransactionServerResponseListener the listener, used to set any desired implementation for a face transaction server response action
     */
    public void setFaceTransactionServerResponseListener(
            FaceTransactionServerResponseListener faceTransactionServerResponseListener) {
        controller.setFaceTransactionServerResponseListener(
                faceTransactionServerResponseListener);
    }

    /**
     * Set the face not found error listener
     */
    public void setFaceNotFoundListener(
            FaceNotFoundListener faceNotFoundListener) {
        controller.setFaceNotFoundListener(faceNotFoundListener);
    }

    /**
     * Stores the start and cancel button texts of the face recognition view
     */
    public void setFaceRecognitionViewProperties(
            FaceRecognitionViewProperties viewProperties) {

        // A null viewProperties throws NullPointerException here, before anything is stored.
        String BUTTON_START_FACE_PROCESS_TEXT =
                viewProperties.BUTTON_START_FACE_PROCESS_TEXT;
        String BUTTON_CANCEL_FACE_PROCESS_TEXT =
                viewProperties.BUTTON_CANCEL_FACE_PROCESS_TEXT;

        // The two texts are stored by separate puts. If the second put fails, the first text is
        // already saved.
        storage.put(FaceAuthPref.BUTTON_START_FACE_PROCESS_TEXT,
                    BUTTON_START_FACE_PROCESS_TEXT);
        storage.put(FaceAuthPref.BUTTON_CANCEL_FACE_PROCESS_TEXT,
                    BUTTON_CANCEL_FACE_PROCESS_TEXT);
    }

    /**
     * Sets the tips properties: enabled flag, resource id and time.
     *
     * @param properties the tips properties
     */
    public void setTipsViewProperties(TipViewProperties properties) {

        // Three independent puts. A failure part way leaves the earlier values in storage, and a
        // null properties throws before the first put.
        storage.put(FaceAuthPref.TIPS_ENABLED, properties.IS_ENABLED);
        storage.put(FaceAuthPref.TIPS_RESPURCE_ID,
                    properties.RESOURCE_ID);
        storage.put(FaceAuthPref.TIPS_TIME, properties.TIME);
    }

    /**
     * It is used to get the tooltip properties
     *
     * @return TipViewProperties
     */
    public TipViewProperties getTooltipViewProperties() {
        // Reads back from the controller, the same place setTooltipViewProperties writes, not from
        // storage.
        return controller.getTooltipViewProperties();
    }

    /**
     * Start Face Authentication process
     *
     * @param transactionInfo the transaction
     */
    public void startFaceAuthenticationProcess(
            TransactionInfo transactionInfo) {
        controller.startFaceAuthenticationProcess(transactionInfo);
    }

    /**
     * Enables the plugin for automatically opening the Face registration dialog notifications
     *
     * @param option true to enable
     */
    public void enableFaceRegistrationAutomaticOpen(boolean option) {
        // Stored as a boolean. Calling again overwrites the previous value rather than adding to
        // it.
        storage.put(FaceAuthPref.ENABLE_AUTOMATIC_FACE_REGISTRATION_PUSH_OPEN,
                    option);
    }

    /**
     * Enables the central registration alerts if you want
     *
     * @param option true to enable
     */
    public void enableFaceRegistrationServerResponseAlerts(boolean option) {
        storage.put(FaceAuthPref.ENABLE_FACE_REGISTRATION_RESPONSE_ALERT,
                    option);
    }

    /**
     * This enables the plugin for automatically opening the Face transaction dialog notifications
     *
     * @param option true to enable
     */
    public void enableFaceTransactionAutomaticOpen(boolean option) {
        storage.put(
                FaceAuthPref.ENABLE_AUTOMATIC_FACE_AUTHENTICATION_PUSH_OPEN,
                option);
    }

    /**
     * Enables the central Face transaction alerts if you want
     *
     * @param option true to enable
     */
    public void enableFaceTransactionServerResponseAlerts(boolean option) {
        storage.put(FaceAuthPref.ENABLE_FACE_AUTHENTICATION_RESPONSE_ALERT,
                    option);
    }

    /**
     * Get the plugin Face Authentication Controller
     *
     * @return FaceAuthenticationController
     */
    public FaceAuthenticationController getFaceAuthenticationController() {
        // Returns the same controller instance this class forwards to. Calls made on it bypass
        // this class but change the same state.
        return controller;
    }
}
