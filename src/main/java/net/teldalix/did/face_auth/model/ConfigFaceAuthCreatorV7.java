/*
 * Builds the liveness-check screen configuration for the face registration and face authentication
 * flows from values read out of Persistence, with a fallback given for each read. Both public
 * create methods follow the same path. They parse the flow's available-gestures JSON and return
 * null unless it yields a non-empty object. Otherwise they fill a LivenessConfigProperties with
 * challenge duration, progress bar, tips and shape background, pass it to applyMessages for the
 * three status texts, and attach gestures built from the transaction's gesture order. The boolean
 * flag picks the FACE_REGISTRATION_ or FACE_AUTHENTICATION_ key set, but the TIPS_ keys carry no
 * prefix, so both flows read the same tip settings.
 */
package net.teldalix.did.face_auth.model;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import net.teldalix.did.common.config.payload.response.faceid.Authentication;
import net.teldalix.did.common.config.payload.response.faceid.Enrollment;
import net.teldalix.did.common.config.payload.response.faceid.GestureType;
import net.teldalix.did.common.transaction.TransactionInfo;
import net.teldalix.liveness.model.Gesture;
import net.teldalix.liveness.model.GestureMessage;
import net.teldalix.liveness.model.LivenessColor;
import net.teldalix.liveness.model.LivenessConfigProperties;
import net.teldalix.liveness.model.LivenessGif;
import net.teldalix.liveness.model.LivenessProgressBar;
import net.teldalix.liveness.model.LivenessText;
import net.teldalix.liveness.model.LivenessTypography;
import net.teldalix.liveness.model.TipsConfig;

/**
 * Factory and builder to face authentication configuration.
 *
 */
public class ConfigFaceAuthCreatorV7 implements ConfigFaceAuthCreator {

    /**
     * Build gesture list
     *
     * @param order          the order of gestures
     * @param textGestures   text of gestures by {@link GestureType}
     * @param resourceGifIds resource identifiers to gif by {@link GestureType}
     * @param color          color hex string
     * @param fontId         font identifier
     * @param gestureSize    size of gestures
     * @return gestures list
     */
    private ArrayList<GestureMessage> buildGestures(final int[] order,
                                                    final Map<GestureType, String> textGestures,
                                                    final Map<GestureType, Integer> resourceGifIds,
                                                    final String color,
                                                    final int fontId,
                                                    final int gestureSize) {
        // One entry is added per element of order, in the same sequence, so repeated ids give
        // repeated gestures and an empty order gives an empty list.
        final ArrayList<GestureMessage> gestures = new ArrayList<>();

        for (final int gestureResponseValue : order) {
            // Gesture.valueOf needs a Gesture constant with exactly the same name as this
            // GestureType, otherwise it throws IllegalArgumentException, so the two enums must be
            // kept in step.
            final GestureType type = GestureType.getById(gestureResponseValue);

            // The text and gif maps hold only SIDE_TO_SIDE, NEUTRAL, SMILE and BLINK, so a lookup
            // for any other type returns null. Each gesture gets its own LivenessText,
            // LivenessColor and LivenessTypography objects, built from the shared color, size and
            // font.
            gestures.add(new GestureMessage(Gesture.valueOf(type.name()))
                    .setText(new LivenessText(textGestures.get(type))
                            .setSize(gestureSize)
                            .setColor(new LivenessColor(color))
                            .setTypography(new LivenessTypography().setResourceId(fontId)))
                    .setGif(new LivenessGif(resourceGifIds.get(type))));
        }
        return gestures;
    }

    /**
     * Get mapping from {@link GestureType} with resource identifier
     *
     * @param persistence        to get configured gesture resource identifier
     * @param isRegistrationFlow which flow
     * @return map of gesture resource identifier
     */
    private Map<GestureType, Integer> getGestureResourceIds(final Persistence persistence,
                                                            final boolean isRegistrationFlow) {
        // EnumMap keyed by GestureType; whichever branch runs, it ends up holding the same four
        // gesture types.
        final Map<GestureType, Integer> gesturesResourceIds = new EnumMap<>(GestureType.class);

        // Registration reads the FACE_REGISTRATION_*_GIF keys and authentication reads the
        // FACE_AUTHENTICATION_*_GIF keys. In both branches the fallback is the resource id built
        // into the Gesture constant of the same name.
        if (isRegistrationFlow) {
            gesturesResourceIds.put(GestureType.SIDE_TO_SIDE,
                    persistence.get("FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_GIF", Gesture.SIDE_TO_SIDE.getResourceId()));
            gesturesResourceIds.put(GestureType.NEUTRAL,
                    persistence.get("FACE_REGISTRATION_GESTURE_NEUTRAL_GIF", Gesture.NEUTRAL.getResourceId()));
            gesturesResourceIds.put(GestureType.SMILE,
                    persistence.get("FACE_REGISTRATION_GESTURE_SMILE_GIF", Gesture.SMILE.getResourceId()));
            gesturesResourceIds.put(GestureType.BLINK,
                    persistence.get("FACE_REGISTRATION_GESTURE_BLINK_GIF", Gesture.BLINK.getResourceId()));
        } else {
            gesturesResourceIds.put(GestureType.SIDE_TO_SIDE,
                    persistence.get("FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_GIF", Gesture.SIDE_TO_SIDE.getResourceId()));
            gesturesResourceIds.put(GestureType.NEUTRAL,
                    persistence.get("FACE_AUTHENTICATION_GESTURE_NEUTRAL_GIF", Gesture.NEUTRAL.getResourceId()));
            gesturesResourceIds.put(GestureType.SMILE,
                    persistence.get("FACE_AUTHENTICATION_GESTURE_SMILE_GIF", Gesture.SMILE.getResourceId()));
            gesturesResourceIds.put(GestureType.BLINK,
                    persistence.get("FACE_AUTHENTICATION_GESTURE_BLINK_GIF", Gesture.BLINK.getResourceId()));
        }
        return gesturesResourceIds;
    }

    /**
     * @param config              to add messages
     * @param nearbyMessage       message when user is too close
     * @param exitMessage         message when user must be exit to take a picture
     * @param successMessage      final message
     * @param defaultColor        color
     * @param successTextColor    color of success message
     * @param fontId              font identifier
     * @param nearbyMessageSize   size of nearby message
     * @param exitMessageSize     size of the exit message
     * @param successMessageSize  size of the success message
     */
    private void applyMessages( final LivenessConfigProperties config,
                                final String nearbyMessage,
                                final String exitMessage,
                                final String successMessage,
                                final String defaultColor,
                                final String successTextColor,
                                final int fontId,
                                final int nearbyMessageSize,
                                final int exitMessageSize,
                                final int successMessageSize){
        // Mutates config in place through its chained setters. The nearby and exit messages use
        // defaultColor, while the success message uses successTextColor; all three share the one
        // font id.
        config
                .setNearbyMessage(new LivenessText(nearbyMessage)
                        .setColor(new LivenessColor(defaultColor))
                        .setSize(nearbyMessageSize)
                        .setTypography(new LivenessTypography().setResourceId(fontId)))
                .setExitMessage(new LivenessText(exitMessage)
                        .setColor(new LivenessColor(defaultColor))
                        .setSize(exitMessageSize)
                        .setTypography(new LivenessTypography().setResourceId(fontId)))
                .setSuccessMessage(new LivenessText(successMessage)
                        .setColor(new LivenessColor(successTextColor))
                        .setSize(successMessageSize)
                        .setTypography(new LivenessTypography().setResourceId(fontId)));
    }

    /**
     * Get mapping from {@link GestureType} with texts
     *
     * @param persistence        to get configured gesture text
     * @param isRegistrationFlow which flow
     * @return map of gesture text
     */
    private Map<GestureType, String> getGestureTexts(final Persistence persistence,
                                                     final boolean isRegistrationFlow) {
        // Same key layout as getGestureResourceIds but for the *_TEXT keys, with different
        // fallback strings for the registration and authentication branches.
        final Map<GestureType, String> gesturesTextsMap = new EnumMap<>(GestureType.class);

        if (isRegistrationFlow) {
            gesturesTextsMap.put(GestureType.SIDE_TO_SIDE,
                    persistence.get("FACE_REGISTRATION_GESTURE_SIDE_TO_SIDE_TEXT", "<FaceRegistrationViewProperties.GESTURE_SIDE_TO_SIDE_TEXT>"));
            gesturesTextsMap.put(GestureType.NEUTRAL,
                    persistence.get("FACE_REGISTRATION_GESTURE_NEUTRAL_TEXT", "<FaceRegistrationViewProperties.GESTURE_NEUTRAL_TEXT>"));
            gesturesTextsMap.put(GestureType.SMILE,
                    persistence.get("FACE_REGISTRATION_GESTURE_SMILE_TEXT", "<FaceRegistrationViewProperties.GESTURE_SMILE_TEXT>"));
            gesturesTextsMap.put(GestureType.BLINK,
                    persistence.get("FACE_REGISTRATION_GESTURE_BLINK_TEXT", "<FaceRegistrationViewProperties.GESTURE_BLINK_TEXT>"));
        } else {
            gesturesTextsMap.put(GestureType.SIDE_TO_SIDE,
                    persistence.get("FACE_AUTHENTICATION_GESTURE_SIDE_TO_SIDE_TEXT", "<FaceTransactionViewProperties.GESTURE_SIDE_TO_SIDE_TEXT>"));
            gesturesTextsMap.put(GestureType.NEUTRAL,
                    persistence.get("FACE_AUTHENTICATION_GESTURE_NEUTRAL_TEXT", "<FaceTransactionViewProperties.GESTURE_NEUTRAL_TEXT>"));
            gesturesTextsMap.put(GestureType.SMILE,
                    persistence.get("FACE_AUTHENTICATION_GESTURE_SMILE_TEXT", "<FaceTransactionViewProperties.GESTURE_SMILE_TEXT>"));
            gesturesTextsMap.put(GestureType.BLINK,
                    persistence.get("FACE_AUTHENTICATION_GESTURE_BLINK_TEXT", "<FaceTransactionViewProperties.GESTURE_BLINK_TEXT>"));
        }
        return gesturesTextsMap;
    }

    @Override
    public LivenessConfigProperties createAuthenticationConfigFaceAuth(final Persistence persistence, final TransactionInfo transactionInfo) {
        // Stays null when the flow has no usable gesture configuration, and that null is what the
        // caller receives.
        LivenessConfigProperties result = null;

        // The stored JSON is parsed into an Authentication that gates the whole build; only its
        // challengeDuration is used afterwards.
        final Authentication authentication =
                new Gson().fromJson(persistence.get("FACE_AUTHENTICATION_GESTURES_AVAILABLE", ""), Authentication.class);
        // A null parse result and an Authentication reporting isEmpty() both skip every step
        // below.
        if (authentication != null && !authentication.isEmpty()) {
            result = new LivenessConfigProperties();
            // Read once and shared by the three messages and every gesture text; the fallback is
            // the resource id of a newly constructed LivenessTypography.
            final int fontId = persistence.get("FACE_AUTHENTICATION_LIVENESS_FONT",
                    new LivenessTypography().getResourceId());
            final String colorShapeBackgroud = persistence.get("FACE_AUTHENTICATION_LIVENESS_SHAPE_BACKGROUND_COLOR", "#66FFFFFF");
            // Tips come from the unprefixed keys shared with registration and default to enabled,
            // with resource id 0 and time 0.
            result.setChallengeDuration(authentication.challengeDuration)
                    .setProgressBar(new LivenessProgressBar(new LivenessColor(persistence.get("FACE_AUTHENTICATION_PROGRESS_BAR_COLOR", "#2AA5DE"))))
                    .setTipsConfig(new TipsConfig(persistence.get("TIPS_ENABLED", true))
                            .setResourceId(persistence.get("TIPS_RESPURCE_ID", 0))
                            .setTime(persistence.get("TIPS_TIME", 0L)))
                    .setShapeBackground(new LivenessColor(colorShapeBackgroud));
            // Arguments follow applyMessages' order: three texts, the tips color for nearby and
            // exit, the success color, the font, then three sizes that each default to 25.
            applyMessages( result,
                    persistence.get("FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT", "<FaceTransactionViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT>"),
                    persistence.get("FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT", "<FaceTransactionViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT>"),
                    persistence.get("FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT", "<FaceTransactionViewProperties.FACE_SUCCESS_MESSAGE_TEXT>"),
                    persistence.get("FACE_AUTHENTICATION_TIPS_MESSAGE_TEXT_COLOR", "#00263A"),
                    persistence.get("FACE_AUTHENTICATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", "#2AA5DE"),
                    fontId,
                    persistence.get("FACE_AUTHENTICATION_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE", 25),
                    persistence.get("FACE_AUTHENTICATION_TIPS_EXIT_MESSAGE_TEXT_SIZE", 25),
                    persistence.get("FACE_AUTHENTICATION_SUCCESS_MESSAGE_TEXT_SIZE", 25));
            // The gesture order comes from transactionInfo.gestures, not from persistence, and the
            // false flag selects the authentication keys for texts and gifs.
            result.setGestures(buildGestures(transactionInfo.gestures,
                    getGestureTexts(persistence, false), getGestureResourceIds(persistence, false),
                    persistence.get("FACE_AUTHENTICATION_GESTURE_COLOR", "#00263A"),
                    fontId,
                    persistence.get("FACE_AUTHENTICATION_GESTURE_TEXT_SIZE", 25)));
        }
        return result;
    }

    /**
     * Mirrors createAuthenticationConfigFaceAuth for registration: it parses an Enrollment and
     * reads FACE_REGISTRATION_ keys, while the TIPS_ keys stay shared.
     */
    @Override
    public LivenessConfigProperties createRegistrationConfigFaceAuth(final Persistence persistence,
                                                                     final TransactionInfo transactionInfo) {
        LivenessConfigProperties result = null;

        final Enrollment enrollment =
                new Gson().fromJson(persistence.get("FACE_REGISTRATION_GESTURES_AVAILABLE", ""), Enrollment.class);
        // A null or empty Enrollment means no registration config, and the method returns null.
        if (enrollment != null && !enrollment.isEmpty()) {
            result = new LivenessConfigProperties();
            final int fontId = persistence.get("FACE_REGISTRATION_LIVENESS_FONT",
                    new LivenessTypography().getResourceId());
            final String colorShapeBackgroud = persistence.get("FACE_REGISTRATION_LIVENESS_SHAPE_BACKGROUND_COLOR", "#66FFFFFF");
            result.setChallengeDuration(enrollment.challengeDuration)
                    .setProgressBar(new LivenessProgressBar(new LivenessColor(persistence.get("FACE_REGISTRATION_PROGRESS_BAR_COLOR", "#2AA5DE"))))
                    .setTipsConfig(new TipsConfig(persistence.get("TIPS_ENABLED", true))
                            .setResourceId(persistence.get("TIPS_RESPURCE_ID", 0))
                            .setTime(persistence.get("TIPS_TIME", 0L)))
                    .setShapeBackground(new LivenessColor(colorShapeBackgroud));
            applyMessages( result,
                    persistence.get("FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT", "<FaceRegistrationViewProperties.FACE_TIPS_TOO_CLOSE_MESSAGE_TEXT>"),
                    persistence.get("FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT", "<FaceRegistrationViewProperties.FACE_TIPS_EXIT_MESSAGE_TEXT>"),
                    persistence.get("FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT", "<FaceRegistrationViewProperties.FACE_SUCCESS_MESSAGE_TEXT>"),
                    persistence.get("FACE_REGISTRATION_TIPS_MESSAGE_TEXT_COLOR", "#00263A"),
                    persistence.get("FACE_REGISTRATION_SUCCESS_MESSAGE_PROGRESS_BAR_COLOR", "#2AA5DE"),
                    fontId,
                    persistence.get("FACE_REGISTRATION_TIPS_TOO_CLOSE_MESSAGE_TEXT_SIZE", 25),
                    persistence.get("FACE_REGISTRATION_TIPS_EXIT_MESSAGE_TEXT_SIZE", 25),
                    persistence.get("FACE_REGISTRATION_SUCCESS_MESSAGE_TEXT_SIZE", 25));
            // The true flag switches getGestureTexts and getGestureResourceIds to the registration
            // keys.
            result.setGestures(buildGestures(transactionInfo.gestures,
                    getGestureTexts(persistence, true), getGestureResourceIds(persistence, true),
                    persistence.get("FACE_REGISTRATION_GESTURE_COLOR", "#00263A"),
                    fontId,
                    persistence.get("FACE_REGISTRATION_GESTURE_TEXT_SIZE", 25)));
        }
        return result;
    }

    /**
     * Reports a real creator, unlike EmptyConfigFaceAuthCreator, which answers true.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

}
