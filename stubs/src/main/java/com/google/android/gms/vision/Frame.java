// Stand-in for Play Services Vision's Frame (play-services-vision is not served here): one camera
// frame as ARGB pixels, handed by the stand-in CameraSource to its Detector.
package com.google.android.gms.vision;

public class Frame {

    private final int width;
    private final int height;
    private final int[] pixels;

    public Frame(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getPixels() {
        return pixels;
    }
}
