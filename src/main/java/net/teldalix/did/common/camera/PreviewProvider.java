/*
 * Contract for creating a barcode-scanning preview view and stopping its camera.
 */
package net.teldalix.did.common.camera;

import android.view.View;

public interface PreviewProvider {
    public View createPreview(DetectionListener detectionListener);
    public void release();
}
