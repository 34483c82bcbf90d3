// Stand-in for Play Services Vision's BarcodeDetector (play-services-vision is not served here):
// decodes the QR code in each frame with ZXing core; a frame without one gives no items.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> items = new SparseArray<>();
        try {
            RGBLuminanceSource source = new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), frame.getPixels());
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            items.put(result.getText().hashCode(), new Barcode(result.getText()));
        } catch (ReaderException e) {
            // no QR code in this frame
        }
        return items;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
