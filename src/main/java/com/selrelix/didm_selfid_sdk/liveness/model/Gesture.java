package com.selrelix.didm_selfid_sdk.liveness.model;

import gesture.ClosedEyesState;
import gesture.OpenEyesState;
import gesture.RightState;
import gesture.LeftState;
import gesture.BlinkState;
import gesture.SideToSideState;
import gesture.SmileState;
import gesture.NeutralState;
import gesture.NoneState;
import gesture.GestureValidationState;

/**
 * Each gesture carries its prompt text, the state that validates it and a gif resource id. 0 means
 * the gesture has no gif.
 */
public enum Gesture {
    /**
     * Each state object is created once per constant and shared by every use of that gesture.
     */
    NONE("NONE", new NoneState(), 0),
    OPEN_EYES("OPEN EYES", new OpenEyesState(), 0),
    CLOSED_EYES("CLOSE EYES", new ClosedEyesState(), 0),
    BLINK("BLINK", new BlinkState(), 2131230897),
    SMILE("SMILE", new SmileState(), 2131230900),
    NEUTRAL("NEUTRAL", new NeutralState(), 2131230898),
    LEFT("TURN YOUR FACE TO LEFT", new LeftState(), 0),
    RIGHT("TURN YOUR FACE TO RIGHT", new RightState(), 0),
    SIDE_TO_SIDE("TURN YOUR FACE SIDE TO SIDE", new SideToSideState(), 2131230899);

    private final GestureValidationState gestureValidationState;
    private final String description;
    private final int resourceId;

    Gesture(String description, GestureValidationState state, int res) {
        gestureValidationState = state;
        this.description = description;
        resourceId = res;
    }

    public GestureValidationState getGestureValidationState() {
        return gestureValidationState;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return description;
    }
}
