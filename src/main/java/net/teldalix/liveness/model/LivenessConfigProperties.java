/*
 * Serializable liveness options with defaults: a 20-second challenge, a single NEUTRAL gesture,
 * placeholder messages, a shape background color, a progress bar color and a TipsConfig. Every
 * setter returns this for chaining and stores the given object as is; only setChallengeDuration
 * checks its value.
 */
package net.teldalix.liveness.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class LivenessConfigProperties implements Serializable {
    /**
     * Public, so a direct write skips the 20 to 300 clamp that setChallengeDuration applies.
     */
    public int challengeDuration = 20;
    /**
     * Collections.singletonList is immutable, so adding to or removing from the default list
     * through getGestures throws UnsupportedOperationException.
     */
    public List<GestureMessage> gestures = Collections.singletonList(new GestureMessage(Gesture.NEUTRAL));
    public LivenessText nearbyMessage = new LivenessText("DEFAULT_MESSAGE");
    public LivenessText successMessage = new LivenessText("DEFAULT_MESSAGE");
    public LivenessText exitMessage = new LivenessText("DEFAULT_MESSAGE");
    public LivenessColor shapeBackground = new LivenessColor("#66FFFFFF");
    public LivenessProgressBar progressBar = new LivenessProgressBar(new LivenessColor("#2AA5DE"));
    public TipsConfig tipsConfig = new TipsConfig(true);

    public LivenessConfigProperties setGestures(List<GestureMessage> gestures) {
        // The caller's list is kept by reference, so later changes to it show through getGestures.
        this.gestures = gestures;
        return this;
    }

    public LivenessConfigProperties setNearbyMessage(LivenessText nearbyMessage) {
        this.nearbyMessage = nearbyMessage;
        return this;
    }

    public LivenessConfigProperties setSuccessMessage(LivenessText successMessage) {
        this.successMessage = successMessage;
        return this;
    }

    public LivenessConfigProperties setExitMessage(LivenessText exitMessage) {
        this.exitMessage = exitMessage;
        return this;
    }

    public int getChallengeDuration() {
        return challengeDuration;
    }

    public List<GestureMessage> getGestures() {
        return gestures;
    }

    public LivenessText getNearbyMessage() {
        return nearbyMessage;
    }

    public LivenessText getSuccessMessage() {
        return successMessage;
    }

    public LivenessText getExitMessage() {
        return exitMessage;
    }

    public LivenessConfigProperties setShapeBackground(LivenessColor shapeBackground) {
        this.shapeBackground = shapeBackground;
        return this;
    }

    public LivenessConfigProperties setProgressBar(LivenessProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    public LivenessColor getShapeBackground() {
        return shapeBackground;
    }

    public LivenessProgressBar getProgressBar() {
        return progressBar;
    }

    public LivenessConfigProperties setTipsConfig(TipsConfig tipsConfig) {
        this.tipsConfig = tipsConfig;
        return this;
    }

    public TipsConfig getTipsConfig() {
        return tipsConfig;
    }

    public LivenessConfigProperties setChallengeDuration(int seconds) {
        // Example: 10 becomes 20, 45 stays 45 and 600 becomes 300.
        if (seconds < 20) {
            this.challengeDuration = 20;
        } else if (seconds > 300) {
            this.challengeDuration = 300;
        } else {
            this.challengeDuration = seconds;
        }
        return this;
    }
}
