/*
 * Turns persisted key-value settings into a LivenessConfigProperties for either the face
 * authentication flow or the registration flow. Each public builder reads a JSON description of
 * the available gestures, parses it with Gson, and returns null when that yields nothing or
 * reports itself empty. Otherwise it sets challenge duration, progress bar, tips, shape background
 * and the nearby, exit and success messages, then builds the gesture list. The registration flag
 * given to the two private loaders picks the key set for gesture texts and gif ids. Gesture
 * messages keep parsed order, add blink when enabled, and put neutral, if present, last.
 */
package net.teldalix.did.face_auth.model;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.teldalix.did.common.config.payload.response.faceid.Authentication;
import net.teldalix.did.common.config.payload.response.faceid.Blink;
import net.teldalix.did.common.config.payload.response.faceid.Enrollment;
import net.teldalix.did.common.config.payload.response.faceid.Gesture;
import net.teldalix.did.common.config.payload.response.faceid.GestureType;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.liveness.model.GestureMessage;
import net.teldalix.liveness.model.LivenessColor;
import net.teldalix.liveness.model.LivenessConfigProperties;
import net.teldalix.liveness.model.LivenessGif;
import net.teldalix.liveness.model.LivenessProgressBar;
import net.teldalix.liveness.model.LivenessText;
import net.teldalix.liveness.model.LivenessTypography;
import net.teldalix.liveness.model.TipsConfig;

public class ConfigFaceAuthCreatorV6 implements ConfigFaceAuthCreator {

    /**
     * Builds one message per parsed gesture in list order, then appends BLINK when blinkActive,
     * then moves NEUTRAL last; for example, [NEUTRAL, SMILE] with blink on ends as SMILE, BLINK,
     * NEUTRAL. Each gesture type is converted by enum name with valueOf, so the liveness Gesture
     * enum needs a constant of the same name, and its text and gif come from the maps keyed by
     * that type. All messages share colour, font and text size. A parsed BLINK together with
     * blinkActive gives two blink messages.
     */
    private ArrayList<GestureMessage> buildGestureMessages(List<Gesture> gesturesAvailable, Map<GestureType, String> gesturesTexts, Map<GestureType, Integer> gesturesGifs, String gestureColor, int fontResId, int textSize, boolean blinkActive) {
        ArrayList<GestureMessage> gestureMessages = new ArrayList<>();

        for (Gesture gesture : gesturesAvailable) {
            // The gif value is unboxed into createGestureMessage's int parameter, so each parsed
            // gesture type must be one of the four keys the gif loader fills, or a
            // NullPointerException is thrown.
            GestureMessage gestureMessage = createGestureMessage(
                    net.teldalix.liveness.model.Gesture.valueOf(gesture.selfieGestureType.name()),
                    gesturesTexts.get(gesture.selfieGestureType),
                    gesturesGifs.get(gesture.selfieGestureType),
                    gestureColor, fontResId, textSize);
            gestureMessages.add(gestureMessage);
        }

        if (blinkActive) {
            GestureMessage gestureMessage = createGestureMessage(
                    net.teldalix.liveness.model.Gesture.valueOf(GestureType.BLINK.name()),
                    gesturesTexts.get(GestureType.BLINK),
                    gesturesGifs.get(GestureType.BLINK),
                    gestureColor, fontResId, textSize);
            gestureMessages.add(gestureMessage);
        }

        // Runs after blink is appended, so neutral ends up after blink as well.
        moveNeutralToEnd(gestureMessages);

        return gestureMessages;
    }

    /**
     * Returns an EnumMap holding exactly SIDE_TO_SIDE, NEUTRAL, SMILE and BLINK. Each value is a
     * gif resource id read from the registration or the authentication key set, with the matching
     * liveness Gesture's own resource id as the default. Other gesture types get no entry.
     */
    private Map<GestureType, Integer> loadGestureGifIds(Persistence persistence, boolean registration) {
        Map<GestureType, Integer> gestureGifIds = new EnumMap<>(GestureType.class);
        if (registration) {
            gestureGifIds.put(GestureType.SIDE_TO_SIDE, persistence.get(
                    "FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_GIF",
                    net.teldalix.liveness.model.Gesture.SIDE_TO_SIDE.getResourceId()));
            gestureGifIds.put(GestureType.NEUTRAL, persistence.get(
                    "FACE_REGISTRATION_GESTURE_NEUTRAL_GIF",
                    net.teldalix.liveness.model.Gesture.NEUTRAL.getResourceId()));
            gestureGifIds.put(GestureType.SMILE, persistence.get(
                    "FACE_REGISTRATION_GESTURE_SMILE_GIF",
                    net.teldalix.liveness.model.Gesture.SMILE.getResourceId()));
            gestureGifIds.put(GestureType.BLINK, persistence.get(
                    "FACE_REGISTRATION_GESTURE_BLINK_GIF",
                    net.teldalix.liveness.model.Gesture.BLINK.getResourceId()));
        } else {
            gestureGifIds.put(GestureType.SIDE_TO_SIDE, persistence.get(
                    "FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_GIF",
                    net.teldalix.liveness.model.Gesture.SIDE_TO_SIDE.getResourceId()));
            gestureGifIds.put(GestureType.NEUTRAL, persistence.get(
                    "FACE_AUTHENTICATION_GESTURE_NEUTRAL_GIF",
                    net.teldalix.liveness.model.Gesture.NEUTRAL.getResourceId()));
            gestureGifIds.put(GestureType.SMILE, persistence.get(
                    "FACE_AUTHENTICATION_GESTURE_SMILE_GIF",
                    net.teldalix.liveness.model.Gesture.SMILE.getResourceId()));
            gestureGifIds.put(GestureType.BLINK, persistence.get(
                    "FACE_AUTHENTICATION_GESTURE_BLINK_GIF",
                    net.teldalix.liveness.model.Gesture.BLINK.getResourceId()));
        }
        return gestureGifIds;
    }


    /**
     * Checks every message without stopping early, so when several share the gesture it returns
     * the last of them; it returns null when none matches, which moveNeutralToEnd relies on.
     */
    private GestureMessage findGestureMessage(
            ArrayList<GestureMessage> gestureMessages,
            net.teldalix.liveness.model.Gesture gesture
    ) {
        GestureMessage result = null;

        for (GestureMessage message : gestureMessages) {
            if (message.getGesture().equals(gesture)) {
                result = message;
            }
        }

        return result;
    }

    /**
     * Only gesture, text and gif vary per message; colour, font and size are passed through from
     * the caller unchanged, and the colour is a hex string handed to LivenessColor as is.
     */
    private GestureMessage createGestureMessage(net.teldalix.liveness.model.Gesture gesture, String text, int gif, String gestureColor, int fontResId, int textSize) {
        return new GestureMessage(gesture)
                .setText(new LivenessText(text)
                        .setSize(textSize)
                        .setColor(new LivenessColor(gestureColor))
                        .setTypography(new LivenessTypography().setResourceId(fontResId)))
                .setGif(new LivenessGif(gif));
    }


    /**
     * Removing and then re-adding puts the neutral message at the end while the others keep their
     * relative order; for example, [NEUTRAL, SMILE, BLINK] becomes [SMILE, BLINK, NEUTRAL]. A list
     * without neutral is left unchanged.
     */
    private void moveNeutralToEnd(
            ArrayList<GestureMessage> gestureMessages
    ) {
        GestureMessage neutral = findGestureMessage(gestureMessages, net.teldalix.liveness.model.Gesture.NEUTRAL);

        if (neutral != null) {
            gestureMessages.remove(neutral);
            gestureMessages.add(neutral);
        }
    }

    /**
     * Sets the nearby, exit and success messages in one chain on the properties passed in. Nearby
     * and exit use the tip text colour, while success uses its own colour; all three share the
     * font, and each takes a separate size.
     */
    private void applyTipMessages(LivenessConfigProperties livenessProperties, String tooCloseText, String exitText, String successText, String tipMessageTextColor, String tipMessageFinalSuccessColor, int fontResId, int tooCloseSize, int exitSthFocusSize, int successFinalSize) {
        livenessProperties.setNearbyMessage(
                new LivenessText(tooCloseText)
                        .setColor(new LivenessColor(tipMessageTextColor))
                        .setSize(tooCloseSize)
                        .setTypography(new LivenessTypography().setResourceId(fontResId))
        ).setExitMessage(
                new LivenessText(exitText)
                        .setColor(new LivenessColor(tipMessageTextColor))
                        .setSize(exitSthFocusSize)
                        .setTypography(new LivenessTypography().setResourceId(fontResId))
        ).setSuccessMessage(
                new LivenessText(successText)
                        .setColor(new LivenessColor(tipMessageFinalSuccessColor))
                        .setSize(successFinalSize)
                        .setTypography(new LivenessTypography().setResourceId(fontResId))
        );
    }

    /**
     * Fills the same four gesture types as the gif loader, reading each text from the registration
     * or the authentication keys with a fixed default string; other types are absent and map to
     * null.
     */
    private Map<GestureType, String> loadGestureTexts(Persistence persistence, boolean registration) {
        Map<GestureType, String> gesturesTexts = new EnumMap<>(GestureType.class);
        if (registration) {
            gesturesTexts.put(GestureType.SIDE_TO_SIDE, persistence.get(
                    "FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_TEXT",
                    "<FaceRegistrationViewProperties.GESTURE_SIDE_TO_SIDE_TEXT>"));
            gesturesTexts.put(GestureType.NEUTRAL, persistence.get(
                    "FACE_REGISTRATION_GESTURE_NEUTRAL_TEXT",
                    "<FaceRegistrationViewProperties.GESTURE_NEUTRAL_TEXT>"));
            gesturesTexts.put(GestureType.SMILE, persistence.get(
                    "FACE_REGISTRATION_GESTURE_SMILE_TEXT",
                    "<FaceRegistrationViewProperties.GESTURE_SMILE_TEXT>"));
            gesturesTexts.put(GestureType.BLINK, persistence.get(
                    "FACE_REGISTRATION_GESTURE_BLINK_TEXT",
                    "<FaceRegistrationViewProperties.GESTURE_BLINK_TEXT>"));
        } else {
            gesturesTexts.put(GestureType.SIDE_TO_SIDE, persistence.get(
                    "FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_TEXT",
                    "<FaceTransactionViewProperties.GESTURE_SIDE_TO_SIDE_TEXT>"));
            gesturesTexts.put(GestureType.NEUTRAL, persistence.get(
                    "FACE_AUTHENTICATION_GESTURE_NEUTRAL_TEXT",
                    "<FaceTransactionViewProperties.GESTURE_NEUTRAL_TEXT>"));
            gesturesTexts.put(GestureType.SMILE, persistence.get(
                    "FACE_AUTHENTICATION_GESTURE_SMILE_TEXT",
                    "<FaceTransactionViewProperties.GESTURE_SMILE_TEXT>"));
            gesturesTexts.put(GestureType.BLINK, persistence.get(
                    "FACE_AUTHENTICATION_GESTURE_BLINK_TEXT",
                    "<FaceTransactionViewProperties.GESTURE_BLINK_TEXT>"));
        }

        return gesturesTexts;
    }


    /**
     * Authentication builder: reads the FACE_AUTHENTICATION_* keys plus the unprefixed tips keys,
     * parses the gesture JSON as Authentication, and returns either a fully populated
     * configuration or null.
     */
    @Override
    public LivenessConfigProperties createAuthenticationConfigFaceAuth(Persistence persistence, TransactionInfo transactionInfo) {
        // With the empty-string default, Gson returns null, so an absent key leads to a null
        // result; malformed JSON throws from fromJson and is not caught here.
        String gesturesAvailableJson = persistence.get(
                "FACE_AUTHENTICATION_GESTURES_AVAILABLE",
                ""
        );
        Authentication gesturesAvailable =
                new Gson().fromJson(gesturesAvailableJson, Authentication.class);
        // Returned as is when no gestures are configured, so callers must handle a null
        // configuration.
        LivenessConfigProperties livenessProperties = null;
        if (gesturesAvailable != null && !gesturesAvailable.isEmpty()) {

            // Read once and reused for the tip messages and every gesture message; the default is
            // the resource id of a fresh LivenessTypography.
            int fontResId = persistence.get("FACE_AUTHENTICATION_LIVENESS_FONT",
                    new LivenessTypography().getResourceId());
            String defaultShapeBackgroundColor = "#66FFFFFF";
            String shapeBackgroundColorHex = persistence.get("FACE_AUTHENTICATION_LIVENESS_SHAPE_BACKGROUND_COLOR", defaultShapeBackgroundColor);

            // The tips keys carry no flow prefix, so authentication and registration share
            // TIPS_ENABLED, TIPS_RESPURCE_ID and TIPS_TIME.
            livenessProperties = new LivenessConfigProperties()
                    .setChallengeDuration(gesturesAvailable.challengeDuration)
                    .setProgressBar(new LivenessProgressBar(
                            new LivenessColor(persistence.get(
                                    "FACE_AUTHENTICATION_PROGRESS_BAR_COLOR",
                                    "#2AA5DE")
                            )
                    )).setTipsConfig(new TipsConfig(persistence.get("TIPS_ENABLED", true))
                    .setResourceId(persistence.get("TIPS_RESPURCE_ID", 0))
                    .setTime(persistence.get("TIPS_TIME", 0L)))
                    .setShapeBackground(new LivenessColor(shapeBackgroundColorHex));

            // Argument order must match applyTipMessages: three texts, tip colour, success colour,
            // font, then the three sizes. The success colour comes from the success progress-bar
            // colour key.
            applyTipMessages(livenessProperties,
                    persistence.get(
                            "FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT",
                            "<FaceTransactionViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT>"),
                    persistence.get(
                            "FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT",
                            "<FaceTransactionViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT>"),
                    persistence.get(
                            "FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT",
                            "<FaceTransactionViewProperties.FACE_SUCCESS_MESSAGE_TEXT>"),
                    persistence.get(
                            "FACE_AUTHENTICATION_TIPS_MESSAGE_TEXT_COLOR",
                            "#00263A"
                    ),
                    persistence.get("FACE_AUTHENTICATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", "#2AA5DE")
                    , fontResId,
                    persistence.get(
                            "FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE",
                            25
                    ),
                    persistence.get(
                            "FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT_SIZE",
                            25
                    ),
                    persistence.get(
                            "FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT_SIZE",
                            25
                    )
            );
            // false selects the FACE_AUTHENTICATION_* keys in both loaders.
            Map<GestureType, String> gesturesTexts = loadGestureTexts(persistence, false);
            Map<GestureType, Integer> gesturesGifs = loadGestureGifIds(persistence, false);

            // Blink counts as enabled only when the parsed blink section exists and its flag is
            // set; a missing section means no blink message is added.
            ArrayList<GestureMessage> gestureMessages = buildGestureMessages(
                    gesturesAvailable.gestures,
                    gesturesTexts,
                    gesturesGifs,
                    persistence.get(
                            "FACE_AUTHENTICATION_GESTURE_COLOR",
                            "#00263A"
                    ),
                    fontResId,
                    persistence.get(
                            "FACE_AUTHENTICATION_GESTURE_TEXT_SIZE",
                            25
                    ),
                    gesturesAvailable.blink != null && gesturesAvailable.blink.enabled);

            livenessProperties
                    .setGestures(gestureMessages);
        }

        return livenessProperties;
    }

    /**
     * Registration builder: follows the same steps as the authentication one, but parses the JSON
     * as Enrollment and reads the FACE_REGISTRATION_* keys.
     */
    @Override
    public LivenessConfigProperties createRegistrationConfigFaceAuth(Persistence persistence, TransactionInfo transactionInfo) {
        String gesturesAvailableJson = persistence.get(
                "FACE_REGISTRATION_GESTURES_AVAILABLE", ""
        );
        // Same empty-string default as authentication, so an absent key yields null and the method
        // returns null.
        Enrollment gesturesAvailable = new Gson().fromJson(gesturesAvailableJson, Enrollment.class);
        LivenessConfigProperties livenessProperties = null;
        if (gesturesAvailable != null && !gesturesAvailable.isEmpty()) {
            // Created before the chain here, unlike the authentication builder, but populated with
            // the same setters.
            livenessProperties = new LivenessConfigProperties();

            int fontResId = persistence.get(
                    "FACE_REGISTRATION_LIVENESS_FONT",
                    new LivenessTypography().getResourceId());
            String defaultShapeBackgroundColor = "#66FFFFFF";
            String shapeBackgroundColorHex = persistence.get("FACE_REGISTRATION_LIVENESS_SHAPE_BACKGROUND_COLOR", defaultShapeBackgroundColor);

            livenessProperties.setChallengeDuration(gesturesAvailable.challengeDuration)
                    .setProgressBar(new LivenessProgressBar(
                            new LivenessColor(persistence.get(
                                    "FACE_REGISTRATION_PROGRESS_BAR_COLOR",
                                    "#2AA5DE")
                            )
                    )).setTipsConfig(new TipsConfig(persistence.get("TIPS_ENABLED", true))
                    .setResourceId(persistence.get("TIPS_RESPURCE_ID", 0))
                    .setTime(persistence.get("TIPS_TIME", 0L)))
                    .setShapeBackground(new LivenessColor(shapeBackgroundColorHex));

            applyTipMessages(livenessProperties,
                    persistence.get(
                            "FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT",
                            "<FaceRegistrationViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT>"),
                    persistence.get(
                            "FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT",
                            "<FaceRegistrationViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT>"),
                    persistence.get(
                            "FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT",
                            "<FaceRegistrationViewProperties.FACE_SUCCESS_MESSAGE_TEXT>"),
                    persistence.get(
                            "FACE_REGISTRATION_TIPS_MESSAGE_TEXT_COLOR",
                            "#00263A"
                    ),
                    persistence.get("FACE_AUTHENTICATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", "#2AA5DE"),
                    fontResId,
                    persistence.get(
                            "FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE",
                            25
                    ),
                    persistence.get(
                            "FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT_SIZE",
                            25
                    ),
                    persistence.get(
                            "FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT_SIZE",
                            25
                    )
            );
            // true selects the FACE_REGISTRATION_* keys in both loaders.
            Map<GestureType, String> gesturesTexts = loadGestureTexts(persistence, true);
            Map<GestureType, Integer> gesturesGifs = loadGestureGifIds(persistence, true);
            ArrayList<GestureMessage> gestureMessages = buildGestureMessages(
                    gesturesAvailable.gestures,
                    gesturesTexts,
                    gesturesGifs,
                    persistence.get(
                            "FACE_REGISTRATION_GESTURE_COLOR",
                            "#00263A"
                    ),
                    fontResId,
                    persistence.get(
                            "FACE_REGISTRATION_GESTURE_TEXT_SIZE",
                            25
                    ),
                    gesturesAvailable.blink != null && gesturesAvailable.blink.enabled);
            livenessProperties
                    .setGestures(gestureMessages);
        }

        // null when the Enrollment JSON was absent or reported itself empty.
        return livenessProperties;
    }

    /**
     * Always false, so callers testing isEmpty treat a V6 creator as one that builds
     * configurations.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
