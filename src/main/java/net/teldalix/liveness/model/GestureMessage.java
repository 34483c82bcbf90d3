/*
 * Pairs a fixed Gesture with the gif and text shown for it. The constructor fills both from the
 * gesture: its resource id, 0 when it has no gif, and its toString prompt. The setters replace
 * either one and return this for chaining.
 */
package net.teldalix.liveness.model;

import java.io.Serializable;

public class GestureMessage implements Serializable {
    public LivenessGif gif;
    public LivenessText text;
    public final Gesture gesture;

    public GestureMessage(final Gesture gesture) {
        this.gesture = gesture;
        this.gif = new LivenessGif(gesture.getResourceId());
        this.text = new LivenessText(gesture.toString());
    }

    public Gesture getGesture() {
        return gesture;
    }

    public LivenessGif getGif() {
        return gif;
    }

    public LivenessText getText() {
        return text;
    }

    public GestureMessage setGif(LivenessGif gif) {
        this.gif = gif;
        return this;
    }

    public GestureMessage setText(LivenessText text) {
        this.text = text;
        return this;
    }
}
