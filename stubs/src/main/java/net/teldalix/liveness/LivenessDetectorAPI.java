// Stand-in for the liveness detector's capture (camera frames, face and gesture detection), which no registry
// serves. Its camera is the stand-in camera (standin.camera.CameraScene: an image file). A capture takes one frame,
// reports each configured gesture as seen in it and hands the result listener the face template made from it: the
// mean grey level (0..1) of each cell of an 8x8 grid over the frame. With no frame no face is seen, and the first
// gesture's challenge times out.
package net.teldalix.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.vision.Frame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.teldalix.liveness.model.Gesture;
import net.teldalix.liveness.model.GestureMessage;
import net.teldalix.liveness.model.LivenessConfigProperties;

import standin.camera.CameraScene;

public class LivenessDetectorAPI {

    private static final int GRID = 8;

    final Context context;
    private LivenessConfigProperties livenessConfigProperties;
    private FaceAuthResultListener resultListener;
    private final List<Gesture> seenGestures = new ArrayList<>();

    LivenessDetectorAPI(Context context) {
        this.context = context;
    }

    public void setLivenessConfigProperties(LivenessConfigProperties livenessConfigProperties) {
        this.livenessConfigProperties = livenessConfigProperties;
    }

    public void setLivenessResultListener(FaceAuthResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /** The gestures the last capture saw, in the order of the configuration. */
    public List<Gesture> getSeenGestures() {
        return new ArrayList<>(seenGestures);
    }

    /** Runs the capture on the main thread after the caller returns, as the capture screen would. */
    public void displayFaceAliveDialog() {
        final FaceAuthResultListener listener = resultListener;
        final LivenessConfigProperties config = livenessConfigProperties;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                capture(listener, config);
            }
        });
    }

    /** The user leaves the capture. */
    public void stop() {
        if (resultListener != null) resultListener.onExit();
    }

    private void capture(FaceAuthResultListener listener, LivenessConfigProperties config) {
        seenGestures.clear();
        Frame frame = CameraScene.grabFrame();
        if (frame == null) {
            listener.onGestureChallengeTimeout(config.getGestures().get(0).getGesture());
            return;
        }
        for (GestureMessage gestureMessage : config.getGestures()) {
            seenGestures.add(gestureMessage.getGesture());
        }
        double[] sums = new double[GRID * GRID];
        int[] counts = new int[GRID * GRID];
        int width = frame.getWidth();
        int height = frame.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = frame.getPixels()[y * width + x];
                double grey = (((pixel >> 16) & 0xff) + ((pixel >> 8) & 0xff) + (pixel & 0xff)) / (3 * 255.0);
                int cell = (y * GRID / height) * GRID + (x * GRID / width);
                sums[cell] += grey;
                counts[cell]++;
            }
        }
        StringBuilder vector = new StringBuilder();
        for (int i = 0; i < sums.length; i++) {
            if (i > 0) vector.append(',');
            vector.append(String.format(Locale.ROOT, "%.4f", counts[i] == 0 ? 0 : sums[i] / counts[i]));
        }
        listener.onSuccess(vector.toString());
    }
}
