/*
 * Barcode capture screen limited to QR codes. onCreate injects dependencies, loads the layout,
 * gives the scanner a decoder factory restricted to the QR format, and wraps the callback created
 * at construction in a ScanCallbackAdapter attached to the inner barcode view. onPause and
 * onResume both act on the scanner; the resume work runs only after a 600 ms delay on the main
 * looper. Back is routed through the activity's back-pressed dispatcher.
 */
package com.selrelix.authenticator.qr_capture;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.e_2;
import androidx.fragment.app.h0_2;

import app.ui.auth.TermsLaunchingActivity;
import com.privelio.authenticator.R;
import com.google.gson.internal.c_2;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import api.ApiClient;
import callbacks.ScanCallbackAdapter;
import codes.CodeFormat;
import collections.SetUtils;
import inject.ActivityInjector;

import java.util.Collection;

import scanner.QrDecoderFactory;

public final class QrCaptureActivity extends TermsLaunchingActivity {

    public ApiClient captureHelper;

    public DecoratedBarcodeView barcodeView;

    /**
     * Created once in the constructor with this activity, so every adapter built in onCreate
     * shares the same instance.
     */
    public final c_2 callback;

    public String statusText;

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
        new NoInstance(0);
    }

    public QrCaptureActivity() {
        this.callback = new c_2(5, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInjector.inject(this);
        setContentView(R.layout.activity_capture_qr);
        View view = findViewById(R.id.barcode_scanner);
        this.barcodeView = (DecoratedBarcodeView) view;
        // A one-element set, so the decoder factory accepts only QR_CODE.
        Collection collection = (Collection) SetUtils.setOf(CodeFormat.QR_CODE);
        DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
        BarcodeView scannerView = decoratedBarcodeView.getBarcodeView();
        QrDecoderFactory decoderFactory = new QrDecoderFactory(0);
        decoderFactory.formats = collection;
        scannerView.setDecoderFactory(decoderFactory);
        decoratedBarcodeView.a(getIntent());
        BarcodeView innerBarcodeView = decoratedBarcodeView.a;
        ScanCallbackAdapter scanCallback = new ScanCallbackAdapter(decoratedBarcodeView, this.callback, 7, false);
        innerBarcodeView.A = 3;
        innerBarcodeView.B = scanCallback;
        innerBarcodeView.h();
        // 0 is View.VISIBLE.
        decoratedBarcodeView.getViewFinder().setVisibility(0);
        decoratedBarcodeView.setStatusText("");
        getOnBackPressedDispatcher().a(this, new h0_2(this, 2));
    }

    @Override
    public final void onPause() {
        super.onPause();
        DecoratedBarcodeView decoratedBarcodeView = this.barcodeView;
        decoratedBarcodeView.a.g();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted to the main thread and run 600 ms after resume, not synchronously inside
        // onResume.
        new Handler(getMainLooper()).postDelayed(new e_2(14, this), 600);
    }

    public static final class NoInstance {
        public NoInstance(int marker) {
            this();
        }

        private NoInstance() {
        }
    }
}
