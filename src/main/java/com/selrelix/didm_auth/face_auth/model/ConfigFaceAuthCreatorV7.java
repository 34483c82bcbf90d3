/*
 * Builds a LivenessConfigProperties for the face liveness screen from values stored in
 * SharedPreferences, with one entry point for authentication and one for registration. Both reach
 * the store by casting it to SharedPreferencesStore. Both turn a stored gesture settings string
 * into Authentication or Enrollment through Gson's b, and return null unless that object exists
 * and is not empty. When it passes, they set challenge duration, progress bar, tips and shape
 * background, hand the three screen messages to applyMessages, and then build one GestureMessage
 * per gesture id in the TransactionInfo from a text map and a GIF map. The two flows differ only
 * in key prefix, placeholder defaults, settings class and the boolean passed to the map builders.
 */
package com.selrelix.didm_auth.face_auth.model;

import android.content.SharedPreferences;

import com.selrelix.didm_auth.common.config.payload.response.faceid.Authentication;
import com.selrelix.didm_auth.common.config.payload.response.faceid.Enrollment;
import com.selrelix.didm_auth.common.config.payload.response.faceid.GestureType;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_selfid_sdk.liveness.model.Gesture;
import com.selrelix.didm_selfid_sdk.liveness.model.GestureMessage;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessColor;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessConfigProperties;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessGif;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessProgressBar;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessText;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessTypography;
import com.selrelix.didm_selfid_sdk.liveness.model.TipsConfig;
import com.google.gson.Gson;

import preferences.PreferenceStore;
import preferences.PreferencesHolder;
import storage.SharedPreferencesStore;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

public class ConfigFaceAuthCreatorV7 implements ConfigFaceAuthCreator {
    /**
     * Always reports false, so this creator never counts as empty.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Sets the nearby, exit and success texts on configProperties in place. Near and exit share
     * messagesColor, while success takes successMessageProgressBarColor. Each text gets its own
     * size and fresh LivenessColor and LivenessTypography objects, all with the same font resource
     * id.
     */
    private void applyMessages(LivenessConfigProperties configProperties,
                               String nearMessage,
                               String exitMessage,
                               String successMessage,
                               String messagesColor,
                               String successMessageProgressBarColor,
                               int typeFaceRes,
                               int nearMessageTextSize, int exitMessageMessageTextSize, int successMessageTextSize) {
        configProperties.setNearbyMessage(new LivenessText(nearMessage)
                        .setColor(new LivenessColor(messagesColor))
                        .setSize(nearMessageTextSize)
                        .setTypography(new LivenessTypography().setResourceId(typeFaceRes)))
                .setExitMessage(new LivenessText(exitMessage)
                        .setColor(new LivenessColor(messagesColor))
                        .setSize(exitMessageMessageTextSize)
                        .setTypography(new LivenessTypography().setResourceId(typeFaceRes)))
                .setSuccessMessage(new LivenessText(successMessage)
                        .setColor(new LivenessColor(successMessageProgressBarColor))
                        .setSize(successMessageTextSize)
                        .setTypography(new LivenessTypography().setResourceId(typeFaceRes)));
    }

    /**
     * Every key read here uses the FACE_AUTHENTICATION_ prefix except the TIPS_ keys, which
     * registration reads too. transactionInfo is only touched after the settings check passes, and
     * it must then be non-null.
     */
    @Override
    public LivenessConfigProperties createAuthenticationConfigFaceAuth(final PreferenceStore preferenceStore, final TransactionInfo transactionInfo) {
        // Any PreferenceStore that is not a SharedPreferencesStore makes this cast throw
        // ClassCastException.
        SharedPreferences preferences = ((SharedPreferencesStore) preferenceStore).sharedPreferences;
        // The string held under this key is the only input that decides whether a config is built
        // at all.
        String gesturesSettings = preferences.getString("FACE_AUTHENTICATION_GESTURES_AVAILABLE", "");
        Authentication authentication = new Gson().b(Authentication.class, gesturesSettings);
        // Returns null instead of a config when the settings are absent or the parsed settings report empty.
        if (authentication != null && !authentication.isEmpty()) {
            LivenessConfigProperties configProperties = new LivenessConfigProperties();
            // A fresh LivenessTypography supplies the fallback font id, so an unset font
            // preference keeps that class's default.
            int defaultFont = new LivenessTypography().getResourceId();
            int fontRes = preferences.getInt("FACE_AUTHENTICATION_LIVENESS_FONT", defaultFont);
            // Holds the shape background color string, default #66FFFFFF, which is wrapped in a
            // LivenessColor below.
            String familyName = preferences.getString("FACE_AUTHENTICATION_LIVENESS_SHAPE_BACKGROUND_COLOR", "#66FFFFFF");
            // Challenge duration comes from the Authentication settings, not from preferences.
            // Progress bar color defaults to #2AA5DE. Tips default to enabled, with resource id 0
            // and time 0 when the unprefixed TIPS_ keys are unset.
            configProperties.setChallengeDuration(authentication.getChallengeDuration())
                    .setProgressBar(new LivenessProgressBar(new LivenessColor(preferences.getString("FACE_AUTHENTICATION_PROGRESS_BAR_COLOR", "#2AA5DE"))))
                    .setTipsConfig(new TipsConfig(preferences.getBoolean("TIPS_ENABLED", true))
                            .setResourceId(preferences.getInt("TIPS_RESPURCE_ID", 0))
                            .setTime(preferences.getLong("TIPS_TIME", 0)))
                    .setShapeBackground(new LivenessColor(familyName));
            // If a key was never stored, its angle-bracket placeholder default is passed on as the
            // message text.
            String nearMessage = preferences.getString("FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT", "<FaceTransactionViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT>");
            String exitMessage = preferences.getString("FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT", "<FaceTransactionViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT>");
            String successMessage = preferences.getString("FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT", "<FaceTransactionViewProperties.FACE_SUCCESS_MESSAGE_TEXT>");
            String messagesColor = preferences.getString("FACE_AUTHENTICATION_TIPS_MESSAGE_TEXT_COLOR", "#00263A");
            String successMessageProgressBarColor = preferences.getString("FACE_AUTHENTICATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", "#2AA5DE");
            // Each of the three message sizes falls back to 25 on its own, so setting one key
            // leaves the others at 25.
            int nearMessageTextSize = preferences.getInt("FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE", 25);
            int exitMessageMessageTextSize = preferences.getInt("FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT_SIZE", 25);
            int successMessageTextSize = preferences.getInt("FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT_SIZE", 25);
            // applyMessages returns nothing and writes into configProperties, so configProperties
            // must be created before this call.
            applyMessages(configProperties, nearMessage, exitMessage, successMessage, messagesColor, successMessageProgressBarColor, fontRes,
                    nearMessageTextSize, exitMessageMessageTextSize, successMessageTextSize);
            // false selects the FACE_AUTHENTICATION_ keys in both builders. Texts and GIFs are
            // read for all four gesture types, whichever gestures the transaction asks for.
            Map<GestureType, String> gesturesTexts = buildGestureTexts(preferenceStore, false);
            Map<GestureType, Integer> gesturesGif = buildGifMap(preferenceStore, false);
            int gesturesMessageTextSize = preferences.getInt("FACE_AUTHENTICATION_GESTURE_TEXT_SIZE", 25);
            String gesturesColor = preferences.getString("FACE_AUTHENTICATION_GESTURE_COLOR", "#00263A");
            // Only the ids in transactionInfo.getGestures() become messages, in that array's
            // order. Every message shares the gesture color, size and font.
            configProperties.setGestures(buildGestureMessages(transactionInfo.getGestures(), gesturesTexts, gesturesGif,
                    gesturesColor, fontRes, gesturesMessageTextSize));
            return configProperties;
        }
        // Reached when the settings object is null or reports isEmpty. Callers get no config and
        // must handle null.
        return null;
    }

    /**
     * Follows createAuthenticationConfigFaceAuth step for step, with FACE_REGISTRATION_ keys,
     * Enrollment in place of Authentication, and true for the map builders. It reads the same
     * TIPS_ keys, so changing them affects both flows.
     */
    @Override
    public LivenessConfigProperties createRegistrationConfigFaceAuth(final PreferenceStore preferenceStore, final TransactionInfo transactionInfo) {
        SharedPreferences preferences = ((SharedPreferencesStore) preferenceStore).sharedPreferences;
        String gesturesSettings = preferences.getString("FACE_REGISTRATION_GESTURES_AVAILABLE", "");
        Enrollment enrollment = new Gson().b(Enrollment.class, gesturesSettings);
        // Same null-or-empty gate as the authentication flow, applied here to Enrollment.
        if (enrollment != null && !enrollment.isEmpty()) {
            LivenessConfigProperties configProperties = new LivenessConfigProperties();
            int defaultFont = new LivenessTypography().getResourceId();
            int fontRes = preferences.getInt("FACE_REGISTRATION_LIVENESS_FONT", defaultFont);
            String familyName = preferences.getString("FACE_REGISTRATION_LIVENESS_SHAPE_BACKGROUND_COLOR", "#66FFFFFF");
            // Challenge duration comes from the Enrollment settings. Progress bar and shape colors
            // have the same defaults as in authentication.
            configProperties.setChallengeDuration(enrollment.getChallengeDuration())
                    .setProgressBar(new LivenessProgressBar(new LivenessColor(preferences.getString("FACE_REGISTRATION_PROGRESS_BAR_COLOR", "#2AA5DE"))))
                    .setTipsConfig(new TipsConfig(preferences.getBoolean("TIPS_ENABLED", true))
                            .setResourceId(preferences.getInt("TIPS_RESPURCE_ID", 0))
                            .setTime(preferences.getLong("TIPS_TIME", 0)))
                    .setShapeBackground(new LivenessColor(familyName));
            // The registration placeholders differ from the authentication ones only in the
            // properties name inside the brackets.
            String nearMessage = preferences.getString("FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT", "<FaceRegistrationViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT>");
            String exitMessage = preferences.getString("FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT", "<FaceRegistrationViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT>");
            String successMessage = preferences.getString("FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT", "<FaceRegistrationViewProperties.FACE_SUCCESS_MESSAGE_TEXT>");
            String messagesColor = preferences.getString("FACE_REGISTRATION_TIPS_MESSAGE_TEXT_COLOR", "#00263A");
            String successMessageProgressBarColor = preferences.getString("FACE_REGISTRATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", "#2AA5DE");
            int nearMessageTextSize = preferences.getInt("FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE", 25);
            int exitMessageMessageTextSize = preferences.getInt("FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT_SIZE", 25);
            int successMessageTextSize = preferences.getInt("FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT_SIZE", 25);
            applyMessages(configProperties, nearMessage, exitMessage, successMessage, messagesColor, successMessageProgressBarColor, fontRes,
                    nearMessageTextSize, exitMessageMessageTextSize, successMessageTextSize);
            // true switches both map builders to the FACE_REGISTRATION_ keys.
            Map<GestureType, String> gesturesTexts = buildGestureTexts(preferenceStore, true);
            Map<GestureType, Integer> gesturesGif = buildGifMap(preferenceStore, true);
            int gesturesMessageTextSize = preferences.getInt("FACE_REGISTRATION_GESTURE_TEXT_SIZE", 25);
            String gesturesColor = preferences.getString("FACE_REGISTRATION_GESTURE_COLOR", "#00263A");
            configProperties.setGestures(buildGestureMessages(transactionInfo.getGestures(), gesturesTexts, gesturesGif,
                    gesturesColor, fontRes, gesturesMessageTextSize));
            return configProperties;
        }
        // Same null outcome as authentication when no usable Enrollment settings exist.
        return null;
    }

    /**
     * Turns each required id into a GestureType with getById, then into the Gesture constant of
     * the same name. The two enums must therefore share constant names, or valueOf throws
     * IllegalArgumentException. Text and GIF are looked up by GestureType in maps that hold only
     * SIDE_TO_SIDE, NEUTRAL, SMILE and BLINK. An empty array yields an empty list.
     */
    private ArrayList<GestureMessage> buildGestureMessages(final int[] gesturesRequired, final Map<GestureType, String> gesturesTexts,
                                                           final Map<GestureType, Integer> gesturesGif, final String gesturesColor,
                                                           final int typeFaceRes, final int gesturesMessageTextSize)
    {
        ArrayList<GestureMessage> gesturesMessages = new ArrayList<>();
        // Ids are not deduplicated. An array holding the SMILE id twice yields two identical SMILE
        // messages.
        for (int gestId : gesturesRequired) {
            GestureType gestType = GestureType.getById(gestId);
            // The name() to valueOf step is the only link between the settings enum GestureType
            // and the SDK enum Gesture.
            gesturesMessages.add(new GestureMessage(Gesture.valueOf(gestType.name())).
                    setText(new LivenessText(gesturesTexts.get(gestType))
                            .setSize(gesturesMessageTextSize)
                            .setColor(new LivenessColor(gesturesColor))
                            .setTypography(new LivenessTypography().setResourceId(typeFaceRes))
                    ).setGif(new LivenessGif(gesturesGif.get(gestType)))
            );
        }
        return gesturesMessages;
    }

    /**
     * Reads one display text for each of the four gesture types, from FACE_REGISTRATION_ keys when
     * forRegistrationView is true and FACE_AUTHENTICATION_ keys otherwise. Unset keys fall back to
     * angle-bracket placeholders. The holder is cast the same way as in the entry points, so it
     * must be a SharedPreferencesStore.
     */
    private Map<GestureType, String> buildGestureTexts(PreferencesHolder preferencesHolder, boolean forRegistrationView) {
        EnumMap<GestureType, String> gestureTexts = new EnumMap<>(GestureType.class);
        SharedPreferences preferences = ((SharedPreferencesStore) preferencesHolder).sharedPreferences;
        if (forRegistrationView) {
            gestureTexts.put(GestureType.SIDE_TO_SIDE, preferences.getString("FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_TEXT", "<FaceRegistrationViewProperties.GESTURE_SIDE_TO_SIDE_TEXT>"));
            gestureTexts.put(GestureType.NEUTRAL, preferences.getString("FACE_REGISTRATION_GESTURE_NEUTRAL_TEXT", "<FaceRegistrationViewProperties.GESTURE_NEUTRAL_TEXT>"));
            gestureTexts.put(GestureType.SMILE, preferences.getString("FACE_REGISTRATION_GESTURE_SMILE_TEXT", "<FaceRegistrationViewProperties.GESTURE_SMILE_TEXT>"));
            gestureTexts.put(GestureType.BLINK, preferences.getString("FACE_REGISTRATION_GESTURE_BLINK_TEXT", "<FaceRegistrationViewProperties.GESTURE_BLINK_TEXT>"));
        } else {
            gestureTexts.put(GestureType.SIDE_TO_SIDE, preferences.getString("FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_TEXT", "<FaceTransactionViewProperties.GESTURE_SIDE_TO_SIDE_TEXT>"));
            gestureTexts.put(GestureType.NEUTRAL, preferences.getString("FACE_AUTHENTICATION_GESTURE_NEUTRAL_TEXT", "<FaceTransactionViewProperties.GESTURE_NEUTRAL_TEXT>"));
            gestureTexts.put(GestureType.SMILE, preferences.getString("FACE_AUTHENTICATION_GESTURE_SMILE_TEXT", "<FaceTransactionViewProperties.GESTURE_SMILE_TEXT>"));
            gestureTexts.put(GestureType.BLINK, preferences.getString("FACE_AUTHENTICATION_GESTURE_BLINK_TEXT", "<FaceTransactionViewProperties.GESTURE_BLINK_TEXT>"));
        }
        return gestureTexts;
    }

    /**
     * Uses the same key scheme for GIF resource ids. An unset key falls back to the resource id of
     * the matching Gesture constant, so both flows share identical defaults.
     */
    private Map<GestureType, Integer> buildGifMap(PreferencesHolder preferencesHolder, boolean forRegistrationView) {
        EnumMap<GestureType, Integer> gestureGifs = new EnumMap<>(GestureType.class);
        SharedPreferences preferences = ((SharedPreferencesStore) preferencesHolder).sharedPreferences;
        if (forRegistrationView) {
            gestureGifs.put(GestureType.SIDE_TO_SIDE, preferences.getInt("FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_GIF", Gesture.SIDE_TO_SIDE.getResourceId()));
            gestureGifs.put(GestureType.NEUTRAL, preferences.getInt("FACE_REGISTRATION_GESTURE_NEUTRAL_GIF", Gesture.NEUTRAL.getResourceId()));
            gestureGifs.put(GestureType.SMILE, preferences.getInt("FACE_REGISTRATION_GESTURE_SMILE_GIF", Gesture.SMILE.getResourceId()));
            gestureGifs.put(GestureType.BLINK, preferences.getInt("FACE_REGISTRATION_GESTURE_BLINK_GIF", Gesture.BLINK.getResourceId()));
        } else {
            gestureGifs.put(GestureType.SIDE_TO_SIDE, preferences.getInt("FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_GIF", Gesture.SIDE_TO_SIDE.getResourceId()));
            gestureGifs.put(GestureType.NEUTRAL, preferences.getInt("FACE_AUTHENTICATION_GESTURE_NEUTRAL_GIF", Gesture.NEUTRAL.getResourceId()));
            gestureGifs.put(GestureType.SMILE, preferences.getInt("FACE_AUTHENTICATION_GESTURE_SMILE_GIF", Gesture.SMILE.getResourceId()));
            gestureGifs.put(GestureType.BLINK, preferences.getInt("FACE_AUTHENTICATION_GESTURE_BLINK_GIF", Gesture.BLINK.getResourceId()));
        }
        return gestureGifs;
    }
}
