package net.teldalix.liveness.model;

import java.io.Serializable;

/**
 * A colour of the liveness screen, held as the hex string it was given (e.g. "#2AA5DE").
 */
public class LivenessColor implements Serializable {
    private final String colorHex;

    public LivenessColor(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getColorHex() {
        return colorHex;
    }
}
