/*
 * Gesture kinds, each paired with the numeric id used to look it up.
 */
package net.teldalix.did.common.config.payload.response.faceid;

public enum GestureType {

    NEUTRAL(0),
    BLINK(1),
    SIDE_TO_SIDE(2),
    SMILE(3);
    private int id;

    GestureType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear search over values. An unknown id such as 4 throws IllegalArgumentException rather
     * than returning null.
     */
    public static GestureType getById(int type) {
        for (GestureType t : GestureType.values()) {
            if (t.id == type) {
                return t;
            }
        }
        throw new IllegalArgumentException("gesture not found");
    }
}
