// Stand-in for the liveness detector's capture (camera frames, face and gesture detection), which no registry
// serves. Its camera is an image file: a binary grey-scale PGM ("P5"), set with setCameraFrame (by default
// <files dir>/liveness_frame.pgm). A capture reports each configured gesture as seen in that frame and hands the
// result listener the face template made from it: the mean grey level of each cell of an 8x8 grid, 0..1. With no
// readable frame no face is seen, and the first gesture's challenge times out.
package net.teldalix.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.teldalix.liveness.model.Gesture;
import net.teldalix.liveness.model.GestureMessage;
import net.teldalix.liveness.model.LivenessConfigProperties;

public class LivenessDetectorAPI {

    private static final int GRID = 8;

    final Context context;
    private LivenessConfigProperties livenessConfigProperties;
    private FaceAuthResultListener resultListener;
    private File cameraFrame;
    private final List<Gesture> seenGestures = new ArrayList<>();

    LivenessDetectorAPI(Context context) {
        this.context = context;
        this.cameraFrame = new File(context.getFilesDir(), "liveness_frame.pgm");
    }

    public void setLivenessConfigProperties(LivenessConfigProperties livenessConfigProperties) {
        this.livenessConfigProperties = livenessConfigProperties;
    }

    public void setLivenessResultListener(FaceAuthResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setCameraFrame(File cameraFrame) {
        this.cameraFrame = cameraFrame;
    }

    /** The gestures the last capture checked, in order. */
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

    public void stop() {
        if (resultListener != null) resultListener.onExit();
    }

    private void capture(FaceAuthResultListener listener, LivenessConfigProperties config) {
        seenGestures.clear();
        double[] template = readTemplate(cameraFrame);
        if (template == null) {
            listener.onGestureChallengeTimeout(config.getGestures().get(0).getGesture());
            return;
        }
        for (GestureMessage gestureMessage : config.getGestures()) {
            seenGestures.add(gestureMessage.getGesture());
        }
        StringBuilder vector = new StringBuilder();
        for (double value : template) {
            if (vector.length() > 0) vector.append(',');
            vector.append(String.format(Locale.ROOT, "%.4f", value));
        }
        listener.onSuccess(vector.toString());
    }

    private static double[] readTemplate(File frame) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(frame))) {
            if (!"P5".equals(token(in))) return null;
            int width = Integer.parseInt(token(in));
            int height = Integer.parseInt(token(in));
            int maxValue = Integer.parseInt(token(in));
            byte[] pixels = new byte[width * height];
            in.readFully(pixels);
            double[] sums = new double[GRID * GRID];
            int[] counts = new int[GRID * GRID];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int cell = (y * GRID / height) * GRID + (x * GRID / width);
                    sums[cell] += (pixels[y * width + x] & 0xff) / (double) maxValue;
                    counts[cell]++;
                }
            }
            for (int i = 0; i < sums.length; i++) {
                sums[i] = counts[i] == 0 ? 0 : sums[i] / counts[i];
            }
            return sums;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** One header field of a PGM file: the next run of non-blank bytes, ended by one blank. */
    private static String token(DataInputStream in) throws IOException {
        StringBuilder token = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            if (Character.isWhitespace(b)) {
                if (token.length() > 0) break;
            } else {
                token.append((char) b);
            }
        }
        return token.toString();
    }
}
