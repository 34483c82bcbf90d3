package net.teldalix.did.common.camera;

/**
 * Called once per non-empty detection batch with the raw value of its first entry.
 */
public interface DetectionListener {
    public void onDetected(String result);
}
