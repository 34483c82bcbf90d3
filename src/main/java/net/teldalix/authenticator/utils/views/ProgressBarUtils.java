/*
 * Shows, hides and styles a ProgressBar; show and hide throw NullPointerException for a null bar
 * and otherwise only change visibility.
 */
package net.teldalix.authenticator.utils.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.google.common.base.Preconditions;
import com.privelio.authenticator.R;

public class ProgressBarUtils {

    public static void hide(ProgressBar progressBar) {
        Preconditions.checkNotNull(progressBar);

        // INVISIBLE rather than GONE keeps the bar's layout space, so surrounding views do not
        // shift when it is shown again.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public static void applyIndeterminateStyle(ProgressBar progressBar, Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            // Before Lollipop the progress drawable is tinted with the accent color by hand.
            progressBar.getProgressDrawable().setColorFilter(
                    ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        }
        // Indeterminate mode plays the looping animation instead of a fixed progress value.
        progressBar.setIndeterminate(true);

    }

    public static void show(ProgressBar progressBar) {
        Preconditions.checkNotNull(progressBar);
        progressBar.setVisibility(View.VISIBLE);
    }
}
