/*
 * Face authentication settings read from the response payload: challenge duration, blink setting
 * and gesture list.
 */
package net.teldalix.did.common.config.payload.response.faceid;

import java.util.List;

import net.teldalix.did.config.ServerUrlSource;

public class Authentication implements ServerUrlSource {

    public int challengeDuration;
    public Blink blink;
    public List<Gesture> gestures;

    public static final Authentication EMPTY = new EmptyAuthentication();

    public boolean isEmpty() {
        // An empty gestures list is not null, so it alone makes this report non-empty.
        return gestures == null && challengeDuration == 0 && blink == null;
    }
}
