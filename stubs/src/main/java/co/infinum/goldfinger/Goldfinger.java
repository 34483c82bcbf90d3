/*
 * Stand-in for the Goldfinger fingerprint library (co.infinum:goldfinger), which no registry
 * serves. It holds only what the app calls: a Builder, authenticate(Callback) and the Callback.
 * authenticate asks Android's FingerprintManager for one fingerprint and reports a recognised
 * finger as onSuccess, an unrecognised finger or a sensor hint as onWarning, and anything that
 * ends the attempt (lockout, no hardware, no enrolled finger...) as onError.
 */
package co.infinum.goldfinger;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

public class Goldfinger {

    private final FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;

    Goldfinger(Context context) {
        this.fingerprintManager = context.getSystemService(FingerprintManager.class);
    }

    public void authenticate(final Callback callback) {
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
                || !fingerprintManager.hasEnrolledFingerprints()) {
            callback.onError(Error.OTHER);
            return;
        }
        // A new call replaces the one still listening; the replaced one reports nothing more.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (!signal.isCanceled()) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (!signal.isCanceled()) {
                    callback.onWarning(Warning.FAILURE);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                if (!signal.isCanceled()) {
                    callback.onWarning(Warning.FAILURE);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (!signal.isCanceled()) {
                    callback.onError(Error.fromErrorCode(errorCode));
                }
            }
        }, null);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Goldfinger build() {
            return new Goldfinger(context);
        }
    }

    public interface Callback {
        void onSuccess(String value);

        void onError(Error error);

        void onWarning(Warning warning);
    }
}
