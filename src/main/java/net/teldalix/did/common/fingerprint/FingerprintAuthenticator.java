/*
 * Runs a FingerprintManager scan, mirrors its callbacks on an icon and a status text, then relays
 * outcomes to an AuthenticationListener. The activity gets one through
 * FingerprintAuthenticatorFactory, then calls startAuthentication to begin and
 * cancelAuthentication to stop. Each callback updates the views at once and posts the listener
 * call or a state reset 300 or 600 ms later, so the message stays readable. The cancelled flag,
 * set by cancelAuthentication and cleared by startAuthentication, silences the error a
 * self-started cancel produces.
 */
package net.teldalix.did.common.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import net.teldalix.did.client.ImageResources;

@TargetApi(23)
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {
    /**
     * Package-visible so the posted runnables, such as AuthErrorRunnable and SuccessRunnable, can
     * reach the listener.
     */
    final AuthenticationListener listener;
    final ImageView iconView;
    final TextView statusView;
    private CancellationSignal cancellationSignal;
    private final FingerprintManager fingerprintManager;
    private Context context;
    private SharedPreferences preferences;
    Bundle extras;
    /**
     * A single shared instance, so showStatus and onAuthenticationSucceeded can remove a pending
     * reset before posting another.
     */
    Runnable resetRunnable = new ShowAskTouchStateRunnable(this);


    boolean cancelled;

    public interface AuthenticationListener {
        void onSuccess();
        void onError(int errorCode, String errorMessage);
        void onCancel();
    }

    /**
     * Reached only through FingerprintAuthenticatorFactory.create, which supplies the factory's
     * FingerprintManager.
     */
    private FingerprintAuthenticator(FingerprintManager fingerprintManager, AuthenticationListener listener, ImageView iconView, TextView statusText,Context context,Bundle extras) {
        this.fingerprintManager = fingerprintManager;
        this.listener = listener;
        this.iconView = iconView;
        this.statusView = statusText;
        this.context=context;
        this.extras=extras;
        this.preferences = this.context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static class FingerprintAuthenticatorFactory {
        private final FingerprintManager fingerprintManager;

        public FingerprintAuthenticatorFactory(FingerprintManager fingerprintManager) {
            this.fingerprintManager = fingerprintManager;
        }

        public FingerprintAuthenticator create(AuthenticationListener listener, ImageView iconView, TextView touchText,Context context,Bundle extras) {
            return new FingerprintAuthenticator(fingerprintManager, listener, iconView, touchText,context,extras);
        }
    }

    /**
     * Always shows the error icon. Removing any pending reset first means repeated messages
     * restart the 600 ms timer instead of stacking resets. includeIcon only decides whether a
     * reset is scheduled.
     */
    private void showStatus(CharSequence status, boolean includeIcon) {
        String error_image= ImageResources.getPngImageTwo();
        byte[] decodedBytes = Base64.decode(error_image.getBytes(), 0);
        Bitmap decoded_image =BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        iconView.setImageBitmap(decoded_image);
        statusView.setText(status);
        statusView.setTextColor(Color.parseColor("#d43e3f"));
        statusView.removeCallbacks(resetRunnable);

        // If we want to reset our state, wait a little bit to ensure the
        // user can read the message and then show the original state.
        if (includeIcon) {
            statusView.postDelayed(resetRunnable, 600);
        }
    }

    public void startAuthentication(FingerprintManager.CryptoObject cryptoObject) {
        // With no hardware or no enrolled fingers, no scan starts and no callback will arrive.
        if (!isAvailable()) return;

        // A new signal per scan is needed, since a cancelled CancellationSignal stays cancelled.
        cancellationSignal = new CancellationSignal();
        cancelled=false;
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);
    }

    public boolean isAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Ignore if the error is due to a canceled operation.
        if(!cancelled){
            // Lockout shows the configured lockout text with no reset, so it stays on screen, and
            // passes the code to LockoutErrorRunnable. Other errors show the platform text, reset,
            // and reach listener.onError through AuthErrorRunnable.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                showStatus(extras.getString("fingerp_state_lockout"), false);
                new Handler().postDelayed(new LockoutErrorRunnable(this, errMsgId), 600);
            } else {
                showStatus(errString, true);
                new Handler().postDelayed(new AuthErrorRunnable(this, errMsgId, errString), 600);
            }
        }

    }

    @Override
    public void onAuthenticationFailed() {
        // A non-matching finger shows the configured text, resets after 600 ms and does not end
        // the scan.
        showStatus(extras.getString("fingerp_state_not_recognized"), true);
        new Handler().postDelayed(new NotifyCompletedRunnable(this), 600);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Too-fast and too-slow touches get the configured fingerp_state_error_detected text; any
        // other help code shows the platform's own text.
        if(helpMsgId==FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST || helpMsgId==FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW){
            showStatus(extras.getString("fingerp_state_error_detected"), true);
        }else{
            showStatus(helpString, true);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Dropping the pending reset keeps it from overwriting the success state shown below.
        statusView.removeCallbacks(resetRunnable);
        String ok_image=ImageResources.getPngImageThree();
        byte[] decodedBytes = Base64.decode(ok_image.getBytes(), 0);
        Bitmap decoded_image=BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        iconView.setImageBitmap(decoded_image);
        statusView.setTextColor(Color.parseColor("#ccd92e"));
        statusView.setText(extras.getString("fingerp_state_success"));
        new Handler().postDelayed(new SuccessRunnable(this), 300);
    }

    public void cancelAuthentication() {
        // cancelled is set before cancel() so the error reported for this cancel is ignored. Once
        // the signal is null, further calls do nothing.
        if (cancellationSignal != null) {
            cancelled=true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
    }
