/*
 * Shows a message as a long Snackbar on whichever activity is current once a 500 ms delay has
 * passed, and does so on the main thread. The text view is allowed up to three lines.
 */
package notification;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privelio.authenticator.R;
import com.google.android.material.snackbar.Snackbar;

import net.teldalix.authenticator.application.AuthenticatorApplication;

public class SnackbarMessageDisplayer implements MessageDisplayer {

    private final static Long DELAY_MS = 500L;

    @Override
    public void showMessage(final String message) {
        // Posting to the main looper lets callers on any thread use this, because views must be
        // touched on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            // The activity is looked up after the delay, not at call time, so a screen opened in
            // between is the one that gets the message.
            Activity topActivity = AuthenticatorApplication.getInstance().activityTracker.getCurrentActivity();
            View anchorView = topActivity.findViewById(android.R.id.content);
            Snackbar snackBar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG);
            TextView tv = snackBar.getView().findViewById(R.id.snackbar_text);

            tv.setMaxLines(3);

            snackBar.show();
        }, DELAY_MS);
    }
}
