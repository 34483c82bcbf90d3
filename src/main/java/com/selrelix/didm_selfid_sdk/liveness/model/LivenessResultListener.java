/*
 * Result callbacks, Serializable so an implementation can go into an Intent or Bundle; success
 * delivers a Bitmap.
 */
package com.selrelix.didm_selfid_sdk.liveness.model;

import android.graphics.Bitmap;

import java.io.Serializable;

import net.teldalix.liveness.model.Gesture;

public interface LivenessResultListener extends Serializable {
    void onExit();
    void onSuccess(Bitmap bitmap);
    void onGestureChallengeTimeout(Gesture gesture);
}
