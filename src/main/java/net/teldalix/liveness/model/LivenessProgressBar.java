/*
 * Serializable wrapper for the progress bar's LivenessColor, fixed at construction;
 * LivenessConfigProperties defaults it to #2AA5DE.
 */
package net.teldalix.liveness.model;

import java.io.Serializable;

public class LivenessProgressBar implements Serializable {
    public final LivenessColor color;

    public LivenessProgressBar(LivenessColor color) {
        this.color = color;
    }

    public LivenessColor getColor() {
        return color;
    }
}
