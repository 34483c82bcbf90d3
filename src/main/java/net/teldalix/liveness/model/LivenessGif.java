/*
 * Serializable holder of one resource id, filled by GestureMessage from Gesture, where 0 means no
 * gif.
 */
package net.teldalix.liveness.model;

import java.io.Serializable;

public class LivenessGif implements Serializable {
    public final int resourceId;

    public LivenessGif(int id) {
        this.resourceId = id;
    }

    public int getId() {
        return resourceId;
    }
}
