/*
 * Serializable holder for a single typography resource id, whose setter returns the same object so
 * calls can be chained.
 */
package net.teldalix.liveness.model;

import java.io.Serializable;

public class LivenessTypography implements Serializable {
    /**
     * Default resource id, used until setResourceId replaces it.
     */
    public int resourceId = 2131296257;

    public int getResourceId() {
        return resourceId;
    }

    public LivenessTypography setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }
}
