/*
 * Stores face-ID settings in a key-value Persistence store: server configuration for enrollment
 * and authentication gestures, plus the texts, colors, sizes and resource ids for the registration
 * and authentication screens. Config handling parses a two-level JSON response, writes two JSON
 * strings and reports the outcome through FaceIDReceiveConfig callbacks. A null response instead
 * reads a stored code-99 message and passes it to a listener, a message display and a warning log.
 * The two view-property setters write that code-99 text under the same keys the null path reads,
 * so calling them first decides which message appears; otherwise a fixed fallback string is used.
 */
package net.teldalix.did.face_auth.persistence;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;

import com.google.gson.Gson;

import net.teldalix.did.common.config.payload.response.faceid.Authentication;
import net.teldalix.did.common.config.payload.response.faceid.Enrollment;
import net.teldalix.did.store.LogSink;
import net.teldalix.did.store.MessageDisplay;
import net.teldalix.did.face_auth.registration.FaceRegistrationViewProperties;
import net.teldalix.did.face_auth.registration.listener.FaceIDReceiveConfig;
import net.teldalix.did.face_auth.registration.listener.FaceRegistrationServerResponseListener;
import net.teldalix.did.face_auth.transaction.FaceTransactionViewProperties;
import net.teldalix.did.firebase_service.payload.BusinessConfig;
import net.teldalix.did.firebase_service.payload.BusinessRequest;

/**
 * Implements FaceIdPersistence by writing through three collaborators; it keeps no state of its
 * own beyond those references.
 */
public class FaceIdLocalPersistence implements FaceIdPersistence {

        /**
         * Key-value store shared by every method here; each access uses a fixed string key, and
         * reads pass a fallback value alongside the key.
         */
        private final Persistence persistence;
        private final LogSink logger;
        /**
         * Shows the code-99 text to the user on the null-response path, only when the per-flow
         * notification flag is true.
         */
        private final MessageDisplay serverResponseHandler;

        /**
         * Stores the three collaborators as given, with no null checks, so a null argument fails
         * only when a path first uses it.
         */
        public FaceIdLocalPersistence(Persistence persistence, MessageDisplay serverResponseHandler, LogSink logger) {
            this.persistence = persistence;
            this.serverResponseHandler = serverResponseHandler;
            this.logger = logger;
        }

        /**
         * A non-null response is parsed and stored, then the receiveConfig success callback runs.
         * A null response triggers the error path instead. Every exception is caught below and
         * logged. If parsing throws, the receiveConfig error callback runs.
         */
        @Override
        public void setFaceIDPreferencesFromConfig(String serverResponse, FaceIDReceiveConfig receiveConfig, boolean registration, FaceRegistrationServerResponseListener responseListener) {
            // Set to true just before either callback so that the catch block does not call
            // onErrorServerConfig a second time when the callback itself, or a later step such as
            // show or logWarning, throws.
            boolean configCallbackRun = false;
            try {
                if (serverResponse != null) {

                    // Two-stage parse: the outer response is a BusinessRequest whose field m holds
                    // the config as a JSON string, which is parsed again into BusinessConfig. Gson
                    // returns null for an empty string, so reading m throws and the catch runs the
                    // error callback; a missing factors or face section likewise ends in a
                    // NullPointerException caught below.
                    BusinessRequest businessRequest = new Gson().fromJson(serverResponse, BusinessRequest.class);
                    BusinessConfig businessConfig = new Gson().fromJson(businessRequest.m, BusinessConfig.class);
                    // The enrollment and authentication sections are serialized back to JSON text,
                    // which is the form stored under the two gesture keys.
                    String enrollment = new Gson().toJson(businessConfig.factors.face.enrollment, Enrollment.class);
                    String authentication = new Gson().toJson(businessConfig.factors.face.authentication, Authentication.class);
                    // Both toJson calls precede the first put, so a serialization failure leaves
                    // both keys untouched. Both puts finish before the success callback, so code
                    // reacting to onReceiveServerConfig already sees the new gesture config.
                    persistence.put("FACE_REGISTRATION_GESTURES_AVAILABLE", enrollment);
                    persistence.put("FACE_AUTHENTICATION_GESTURES_AVAILABLE", authentication);
                    configCallbackRun = true;
                    receiveConfig.onReceiveServerConfig();
                } else {
                    // The registration argument selects the FACE_REGISTRATION_ keys when true and
                    // the FACE_AUTHENTICATION_ keys otherwise; the alert flag falls back to true.
                    boolean enableServerResponseAlert;
                    String serverResponseString;
                    if (registration) {
                        enableServerResponseAlert = persistence.get("FACE_ENABLE_REGISTRATION_NOTIFICATION", true);
                        // The code-99 text is whatever a view-property setter stored earlier; if
                        // neither setter ran, the fixed fallback string is used as is.
                        serverResponseString = persistence.get("FACE_REGISTRATION_SERVER_RESPONSE_CODE_99", "<FaceRegistrationViewProperties.SERVER_RESPONSE_CODE_99>");
                    } else {
                        enableServerResponseAlert = persistence.get("FACE_ENABLE_AUTHENTICATION_NOTIFICATION", true);
                        serverResponseString = persistence.get("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_99", "<FaceTransactionViewProperties.SERVER_RESPONSE_CODE_99>");
                    }

                    // The listener is optional; when present it receives the same text as the
                    // display and runs before the error callback, whatever the registration flag.
                    if (responseListener != null) {
                        responseListener.onFaceRegistrationServerResponse(serverResponseString);
                    }

                    configCallbackRun = true;
                    receiveConfig.onErrorServerConfig();

                    // The display comes after the error callback, so a failing show cannot stop
                    // onErrorServerConfig; a false flag suppresses only the display, not the
                    // listener, callback or log.
                    if (enableServerResponseAlert) {
                        serverResponseHandler.show(serverResponseString);
                    }
                    // Logged at the lower priority; failures reaching the catch are logged at
                    // IMPORTANT_AND_NOT_URGENT instead.
                    logger.logWarning(getClass().getSimpleName(), "setFaceIDPreferencesFromConfig", "null or empty serverResponse", LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);

                }
            } catch (Exception e) {
                // Catches everything from parsing, nested field access, both callbacks, the
                // listener and the display, logging the exception message.
                logger.logWarning(FaceIdLocalPersistence.class.getSimpleName(), "setFaceIDPreferencesFromConfig", e.getMessage(), LogMessagePriority.IMPORTANT_AND_NOT_URGENT);
                // If no config callback has run yet, the error callback runs here.
                if (!configCallbackRun) {
                    receiveConfig.onErrorServerConfig();
                }
            }
        }

        /**
         * Copies each registration screen property into the store under FACE_REGISTRATION_ keys.
         * Number fields are unboxed with intValue(), so each must be non-null; a null one throws
         * and stops the copy after the earlier puts have run. Text and color fields are passed
         * through as they are.
         */
        @Override
        public void setFaceRegistrationViewProperties(FaceRegistrationViewProperties faceRegistrationViewProperties) {

            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_CODE_98", faceRegistrationViewProperties.SERVER_RESPONSE_CODE_98);
            // This is the key setFaceIDPreferencesFromConfig reads for its registration message
            // when the server response is null.
            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_CODE_99", faceRegistrationViewProperties.SERVER_RESPONSE_CODE_99);
            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1002", faceRegistrationViewProperties.SERVER_RESPONSE_CODE_1002);
            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1011", faceRegistrationViewProperties.SERVER_RESPONSE_CODE_1011);
            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1012", faceRegistrationViewProperties.SERVER_RESPONSE_CODE_1012);
            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1014", faceRegistrationViewProperties.SERVER_RESPONSE_CODE_1014);
            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_CODE_1020", faceRegistrationViewProperties.SERVER_RESPONSE_CODE_1020);

            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_OK", faceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_OK);
            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_RETRY", faceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_RETRY);
            // The title goes through getServerResponseDialogTitle() instead of being read as a
            // field like its neighbours.
            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_TITLE", faceRegistrationViewProperties.getServerResponseDialogTitle());
            persistence.put("FACE_REGISTRATION_SERVER_RESPONSE_DIALOG_CANCEL", faceRegistrationViewProperties.SERVER_RESPONSE_DIALOG_CANCEL);

            persistence.put("FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT", faceRegistrationViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT);
            persistence.put("FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT", faceRegistrationViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT);
            persistence.put("FACE_REGISTRATION_TIPS_MESSAGE_TEXT_COLOR", faceRegistrationViewProperties.FACE_TIPS_MESSAGE_COLOR);

            persistence.put("FACE_REGISTRATION_GESTURE_SMILE_TEXT", faceRegistrationViewProperties.GESTURE_SMILE_TEXT);
            persistence.put("FACE_REGISTRATION_GESTURE_NEUTRAL_TEXT", faceRegistrationViewProperties.GESTURE_NEUTRAL_TEXT);
            persistence.put("FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_TEXT", faceRegistrationViewProperties.GESTURE_SIDE_TO_SIDE_TEXT);
            persistence.put("FACE_REGISTRATION_GESTURE_BLINK_TEXT", faceRegistrationViewProperties.GESTURE_BLINK_TEXT);
            persistence.put("FACE_REGISTRATION_GESTURE_COLOR", faceRegistrationViewProperties.GESTURE_COLOR);
            // Gif resources and sizes are stored as ints, unlike the text and color entries above.
            persistence.put("FACE_REGISTRATION_GESTURE_SMILE_GIF", faceRegistrationViewProperties.GESTURE_SMILE_GIF.intValue());
            persistence.put("FACE_REGISTRATION_GESTURE_NEUTRAL_GIF", faceRegistrationViewProperties.GESTURE_NEUTRAL_GIF.intValue());
            persistence.put("FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_GIF", faceRegistrationViewProperties.GESTURE_SIDE_TO_SIDE_GIF.intValue());
            persistence.put("FACE_REGISTRATION_GESTURE_BLINK_GIF", faceRegistrationViewProperties.GESTURE_BLINK_GIF.intValue());
            persistence.put("FACE_REGISTRATION_GESTURE_TEXT_SIZE", faceRegistrationViewProperties.GESTURE_TEXT_SIZE.intValue());

            persistence.put("FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT", faceRegistrationViewProperties.FACE_SUCCESS_MESSAGE_TEXT);
            persistence.put("FACE_REGISTRATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", faceRegistrationViewProperties.FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR);
            persistence.put("FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT_SIZE", faceRegistrationViewProperties.FACE_SUCCESS_MESSAGE_TEXT_SIZE.intValue());
            persistence.put("FACE_REGISTRATION_LIVENESS_SHAPE_BACKGROUND_COLOR", faceRegistrationViewProperties.FACE_LIVENESS_SHAPE_BACKGROUND_COLOR);
            persistence.put("FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT_SIZE", faceRegistrationViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE.intValue());
            persistence.put("FACE_REGISTRATION_PROGRESS_BAR_COLOR", faceRegistrationViewProperties.GESTURE_PROGRESS_BAR_COLOR);
            persistence.put("FACE_REGISTRATION_LIVENESS_FONT", faceRegistrationViewProperties.FACE_LIVENESS_FONT.intValue());

        }

        /**
         * Same layout as the registration setter but under FACE_AUTHENTICATION_ keys, with
         * response codes 1010, 1021 and 1022 in place of 1011 and 1014, and the title read
         * straight from its field. The same non-null rule holds for every field unboxed with
         * intValue().
         */
        @Override
        public void setFaceTransactionViewProperties(FaceTransactionViewProperties faceTransactionViewProperties) {
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_98", faceTransactionViewProperties.SERVER_RESPONSE_CODE_98);
            // Read back by setFaceIDPreferencesFromConfig when registration is false and the
            // server response is null.
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_99", faceTransactionViewProperties.SERVER_RESPONSE_CODE_99);
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1010", faceTransactionViewProperties.SERVER_RESPONSE_CODE_1010);
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1002", faceTransactionViewProperties.SERVER_RESPONSE_CODE_1002);
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1012", faceTransactionViewProperties.SERVER_RESPONSE_CODE_1012);
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1021", faceTransactionViewProperties.SERVER_RESPONSE_CODE_1021);
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1022", faceTransactionViewProperties.SERVER_RESPONSE_CODE_1022);
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_CODE_1020", faceTransactionViewProperties.SERVER_RESPONSE_CODE_1020);
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_OK", faceTransactionViewProperties.SERVER_RESPONSE_DIALOG_OK);
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_RETRY", faceTransactionViewProperties.SERVER_RESPONSE_DIALOG_RETRY);
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_TITLE", faceTransactionViewProperties.SERVER_RESPONSE_DIALOG_TITLE);
            persistence.put("FACE_AUTHENTICATION_SERVER_RESPONSE_DIALOG_CANCEL", faceTransactionViewProperties.SERVER_RESPONSE_DIALOG_CANCEL);
            persistence.put("FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT", faceTransactionViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT);
            persistence.put("FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT", faceTransactionViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT);
            persistence.put("FACE_AUTHENTICATION_TIPS_MESSAGE_TEXT_COLOR", faceTransactionViewProperties.FACE_TIPS_MESSAGE_COLOR);
            persistence.put("FACE_AUTHENTICATION_GESTURE_SMILE_TEXT", faceTransactionViewProperties.GESTURE_SMILE_TEXT);
            persistence.put("FACE_AUTHENTICATION_GESTURE_NEUTRAL_TEXT", faceTransactionViewProperties.GESTURE_NEUTRAL_TEXT);
            persistence.put("FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_TEXT", faceTransactionViewProperties.GESTURE_SIDE_TO_SIDE_TEXT);
            persistence.put("FACE_AUTHENTICATION_GESTURE_BLINK_TEXT", faceTransactionViewProperties.GESTURE_BLINK_TEXT);
            persistence.put("FACE_AUTHENTICATION_GESTURE_COLOR", faceTransactionViewProperties.GESTURE_COLOR);
            persistence.put("FACE_AUTHENTICATION_GESTURE_SMILE_GIF", faceTransactionViewProperties.GESTURE_SMILE_GIF.intValue());
            persistence.put("FACE_AUTHENTICATION_GESTURE_NEUTRAL_GIF", faceTransactionViewProperties.GESTURE_NEUTRAL_GIF.intValue());
            persistence.put("FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_GIF", faceTransactionViewProperties.GESTURE_SIDE_TO_SIDE_GIF.intValue());
            persistence.put("FACE_AUTHENTICATION_GESTURE_BLINK_GIF", faceTransactionViewProperties.GESTURE_BLINK_GIF.intValue());
            persistence.put("FACE_AUTHENTICATION_GESTURE_TEXT_SIZE", faceTransactionViewProperties.GESTURE_TEXT_SIZE.intValue());
            persistence.put("FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT", faceTransactionViewProperties.FACE_SUCCESS_MESSAGE_TEXT);
            persistence.put("FACE_AUTHENTICATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", faceTransactionViewProperties.FACE_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR);
            persistence.put("FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT_SIZE", faceTransactionViewProperties.FACE_SUCCESS_MESSAGE_TEXT_SIZE.intValue());
            persistence.put("FACE_AUTHENTICATION_LIVENESS_SHAPE_BACKGROUND_COLOR", faceTransactionViewProperties.FACE_LIVENESS_SHAPE_BACKGROUND_COLOR);
            persistence.put("FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT_SIZE", faceTransactionViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE.intValue());
            persistence.put("FACE_AUTHENTICATION_PROGRESS_BAR_COLOR", faceTransactionViewProperties.GESTURE_PROGRESS_BAR_COLOR);
            persistence.put("FACE_AUTHENTICATION_LIVENESS_FONT", faceTransactionViewProperties.FACE_LIVENESS_FONT.intValue());
        }
    }
