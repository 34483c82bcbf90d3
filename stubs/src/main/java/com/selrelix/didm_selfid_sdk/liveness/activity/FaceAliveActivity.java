// Stand-in for the face SDK's capture screen (camera, face and gesture detection), which no registry serves. Its
// camera is the stand-in camera (standin.camera.CameraScene: an image file). It takes one frame, sees each configured
// gesture in it and hands the frame, as a Bitmap, to the session's result listener. With no frame no face is seen,
// and the first gesture's challenge times out.
package com.selrelix.didm_selfid_sdk.liveness.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.vision.Frame;
import com.selrelix.didm_selfid_sdk.liveness.model.LivenessResultListener;

import net.teldalix.liveness.model.LivenessConfigProperties;

import base.BaseActivity;

import core.LivenessSession;

import standin.camera.CameraScene;

public class FaceAliveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LivenessResultListener listener = LivenessSession.getInstance().listener;
        Frame frame = CameraScene.grabFrame();
        finish();
        if (frame == null) {
            LivenessConfigProperties config =
                    (LivenessConfigProperties) getIntent().getSerializableExtra("livenessConfigProperties");
            listener.onGestureChallengeTimeout(config.getGestures().get(0).getGesture());
        } else {
            listener.onSuccess(Bitmap.createBitmap(frame.getPixels(), frame.getWidth(), frame.getHeight(),
                    Bitmap.Config.ARGB_8888));
        }
    }
}
