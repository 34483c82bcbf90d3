/*
 * Scans a QR code with the camera and returns its text to the caller. Each onResume builds a new
 * barcode detector and CameraSource and gives it to CameraSourcePreview; each onPause stops and
 * releases them, so the camera is used only while the screen is in front. Barcodes reach
 * barcodeListener through the trackers made by QrProcessorFactory. A non-empty raw value is put in
 * EXTRA_QR_STRING_RESULT with RESULT_OK and the activity finishes, while Back returns
 * RESULT_CANCELED.
 */
package net.teldalix.authenticator.qr_capture;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.privelio.authenticator.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

public class QrCaptureActivity extends AppCompatActivity {

    public static final String EXTRA_QR_STRING_RESULT = "EXTRA_QR_STRING_RESULT";

    private CameraSourcePreview preview;
    private CameraSource cameraSource = null;

    private QrResultProcessor.BarcodeListener barcodeListener = new QrResultProcessor.BarcodeListener() {
        @Override
        public void onBarcodeDetected(Barcode barcode) {
            // TextUtils.isEmpty also covers null, so unreadable codes are skipped and scanning
            // continues.
            if (!TextUtils.isEmpty(barcode.rawValue))
                 returnResult(barcode.rawValue);
        }
    };

    private void startCamera() {
        // The full display size in pixels is passed below as the requested preview size.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(this)
                        .build();

        QrProcessorFactory barcodeFactory = new QrProcessorFactory(this, barcodeListener);
        // MultiProcessor asks the factory for a new tracker for each barcode it begins tracking,
        // so each new code reaches barcodeListener through onNewItem.
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        // If the detector is not operational, only a warning is logged; the camera is still built
        // and started.
        if (!barcodeDetector.isOperational()) {
            Log.w("QrCaptureActivity", "Face detector dependencies are not yet available.");
        }

        CameraSource.Builder builder = new CameraSource.Builder(this, barcodeDetector);
        builder.setRequestedPreviewSize(screenWidth, screenHeight);
        builder.setFacing(0);
        builder.setRequestedFps(15.0f);
        builder.setAutoFocusEnabled(true);

        cameraSource = builder.build();
    }

    private void findViews() {
        preview = (CameraSourcePreview) findViewById(R.id.cameraSourcePreview);
    }

    private void releaseCamera() {
        try {
            // The preview is stopped before anything is released. Any exception is logged and
            // ignored so that onPause always finishes.
            if (preview != null) {
                preview.stop();
                preview.release();
            }
            if (cameraSource != null) {
                cameraSource.release();
                cameraSource = null;
            }
        } catch (Exception e) {
            Log.e("QrCaptureActivity", "Error releasing camera");
        }
    }

    private void startPreview() {
        int codeResponse = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // A nonzero availability code shows the Play services error dialog, but the preview start
        // below is still attempted.
        if(codeResponse != 0){
            GoogleApiAvailability.getInstance().getErrorDialog(this, codeResponse, 7235).show();
        }

        if (cameraSource != null) {
            try {
                // The camera starts now if the preview's surface already exists, or otherwise once
                // that surface is created.
                preview.setCameraSource(cameraSource);
            } catch (Exception e) {
                Log.e("QrCaptureActivity", "Unable to start camera source.", e);
                releaseCamera();
            }
        }
    }

    private void returnResult(String result){
        Intent intent = new Intent();
        intent.putExtra(EXTRA_QR_STRING_RESULT, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sets an explicit cancel result with no data before the default Back handling finishes
        // the activity.
        setResult(RESULT_CANCELED, null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_qr);
        findViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new camera is built on every resume because the previous one was released in onPause.
        startCamera();
        startPreview();
    }
}
