/*
 * Shows a fingerprint confirmation screen. onCreate sets up the toolbar, picks a callback executor
 * by platform level, builds a prompt object wired to FingerprintCallback, and fills three labels
 * from preferences. onResume builds prompt info from the same keys plus a cancel key and hands it
 * to the prompt. The preferences field is read here but never assigned in this class, so it must
 * be set before onCreate reaches the first label.
 */
package com.selrelix.authenticator.fingerprint;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.biometric.s_2;
import androidx.biometric.u_2;
import androidx.datastore.preferences.protobuf.t;

import biometrics.FingerprintCallback;

import com.privelio.authenticator.R;

import h0.j_2;

import java.util.concurrent.Executor;

import queue.ConflatedQueue;

import ui.ScreenSetup;

public class FingerprintValidationActivity extends j_2 {

    public static final int NO_VALUE = 0;

    /**
     * The Executor Helper
     */
    public ConflatedQueue executorHelper;

    /**
     * The BiometricPrompt
     */
    public u_2 biometricPrompt;

    public t preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rb.a_2.a(this);
        setContentView(R.layout.activity_fingerprint_validation);
        ScreenSetup.setUpToolbar(this);
        // Built with the value 10 and this activity as its arguments.
        executorHelper = new ConflatedQueue(
                10,
                this);
        Executor executor;
        // Android 9 (API 28) and later take the executor from g1.a_2.b_2.a. Earlier versions wrap
        // a Handler bound to the main looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            executor = g1.a_2.b_2.a(this);
        } else {
            // Older platforms run the prompt callbacks on the main looper
            Handler handler = new Handler(getMainLooper());
            executor = new n1.f(0, handler);
        }
        FingerprintCallback callback = new FingerprintCallback(this);
        // The prompt gets the executor and callback together, so callback results run on whichever
        // executor was chosen above.
        biometricPrompt = new u_2(this, executor, callback);
        TextView title = findViewById(R.id.toolbarTitleText);
        title.setText(preferences.x("title_confirm_fingerprint_i18n"));
        TextView subTitle = findViewById(R.id.txt_card_title);
        subTitle.setText(preferences.x("subtitle_confirm_fingerprint_i18n"));
        TextView touchSensorMessage = findViewById(R.id.txt_touch_sensor);
        touchSensorMessage.setText(preferences.x("touch_sensor_i18n"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The four fields are set from the same preference keys as the labels, plus
        // cancel_txt_i18n.
        s_2 promptBuilder = new s_2();
        promptBuilder.a = preferences.x("title_confirm_fingerprint_i18n");
        promptBuilder.d = preferences.x("cancel_txt_i18n");
        promptBuilder.c = preferences.x("subtitle_confirm_fingerprint_i18n");
        promptBuilder.b = preferences.x("touch_sensor_i18n");
        androidx.biometric.t info = promptBuilder.a();
        // Runs on every resume, so returning to this screen shows the prompt again.
        biometricPrompt.a(info);
    }
}
