package net.teldalix.did.common.camera;

/**
 * Called once per non-empty detection batch with field d of its first entry.
 */
public interface DetectionListener {
    public void onDetected(String result);
}
