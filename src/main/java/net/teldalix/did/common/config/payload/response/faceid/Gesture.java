/*
 * Payload entry holding one gesture type, set through the constructor.
 */
package net.teldalix.did.common.config.payload.response.faceid;

public class Gesture {

    public GestureType selfieGestureType;

    public Gesture(GestureType gestureType) {
        selfieGestureType = gestureType;
    }
}
