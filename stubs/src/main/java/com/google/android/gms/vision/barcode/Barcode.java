// Stand-in for Play Services Vision's Barcode (play-services-vision is not served here): the text a
// barcode holds, as decoded by the stand-in BarcodeDetector.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
