package net.teldalix.liveness.model;

/**
 * Each gesture carries its prompt text and a gif resource id. 0 means the gesture has no gif.
 */
public enum Gesture {
    NONE("NONE", 0),
    OPEN_EYES("OPEN EYES", 0),
    CLOSED_EYES("CLOSE EYES", 0),
    BLINK("BLINK", 2131230897),
    SMILE("SMILE", 2131230900),
    NEUTRAL("NEUTRAL", 2131230898),
    LEFT("TURN YOUR FACE TO LEFT", 0),
    RIGHT("TURN YOUR FACE TO RIGHT", 0),
    SIDE_TO_SIDE("TURN YOUR FACE SIDE TO SIDE", 2131230899);

    private final String description;
    private final int resourceId;

    Gesture(String description, int res) {
        this.description = description;
        resourceId = res;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return description;
    }
}
