/*
 * Serializable tips settings: an enabled flag fixed at construction, plus a resource id and a time
 * value that chained setters can change.
 */
package net.teldalix.liveness.model;

import java.io.Serializable;

public class TipsConfig implements Serializable {
    public final boolean enabled;
    public int resourceId;
    public long time;

    /**
     * Only enabled is fixed. resourceId and time stay 0 until their setters are called.
     */
    public TipsConfig(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public int getResourceId() {
        return resourceId;
    }

    public long getTime() {
        return time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TipsConfig setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /**
     * Stored as given with no range check, so zero or negative values pass through unchanged.
     */
    public TipsConfig setTime(long time) {
        this.time = time;
        return this;
    }
}
