/*
 * Holds one piece of on-screen text with its size, color and typography. It is serializable, and
 * only the string is fixed; the other three fields are public and mutable through setters that
 * return the same object.
 */
package net.teldalix.liveness.model;

import java.io.Serializable;

public class LivenessText implements Serializable {
    public int size;
    public LivenessColor color;
    public LivenessTypography typography;
    public final String text;

    /**
     * Defaults to size 12, white and a new default typography. text is fixed, and the rest can be
     * changed with chained setters.
     */
    public LivenessText(String text) {
        this.text = text;
        this.size = 12;
        this.color = new LivenessColor("#FFFFFF");
        // Each instance gets its own typography object, so calling setResourceId on one text's
        // typography leaves every other text unchanged.
        this.typography = new LivenessTypography();
    }

    public LivenessColor getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public LivenessTypography getTypography() {
        return typography;
    }

    public LivenessText setSize(int size) {
        this.size = size;
        return this;
    }

    public LivenessText setColor(LivenessColor color) {
        this.color = color;
        return this;
    }

    public LivenessText setTypography(LivenessTypography typography) {
        this.typography = typography;
        return this;
    }
}
