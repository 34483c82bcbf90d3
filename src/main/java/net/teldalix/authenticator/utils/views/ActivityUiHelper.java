/*
 * Static helpers that style an AppCompatActivity's window and toolbar, holding no state of their
 * own. applySystemBarStyle colours the status bar and then the navigation bar, applying each
 * setting only on Android versions that support it. setToolbarTitle, showUpButton and setupToolbar
 * chain together: the title call first shows the up button, and that installs the layout's toolbar
 * as the support action bar when none is set yet. The layout therefore needs the toolbar, up
 * button and title views. getAccountTitle builds the text shown for an account.
 */
package net.teldalix.authenticator.utils.views;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.privelio.authenticator.R;

import org.apache.commons.lang3.StringUtils;

import net.teldalix.did.common.account.Account;

public class ActivityUiHelper {

    /**
     * Joins organization name and username with " - ", then upper-cases only the first character;
     * e.g. "org" and "user" give "Org - user", an empty or null username leaves "Org", and a null
     * account gives the empty string.
     */
    public static String getAccountTitle(Account account) {
        String title = "";
        if (account != null) {
            title = account.organizationName;

            if (!Strings.isNullOrEmpty(account.username)) {
                title = title.concat(" - ").concat(account.username);
            }
        }

        return StringUtils.capitalize(title);
    }

    private static void applyNavigationBarStyle(AppCompatActivity activity) {
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= 21) {
            window.setNavigationBarColor(activity.getResources().getColor(R.color.colorSecondary));
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // setSystemUiVisibility replaces the decor view's whole flag set rather than adding to
            // it, so visibility flags set earlier are dropped; the light flag makes the system
            // draw dark navigation icons.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | 0x80000000);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            window.setNavigationBarDividerColor(ContextCompat.getColor(activity, R.color.tangaroaBlue_12));
        }
    }

    /**
     * The up button is shown and the toolbar installed before the text is set; a layout without
     * toolbarTitleText makes setText throw NullPointerException.
     */
    public static void setToolbarTitle(AppCompatActivity activity, String title) {
        showUpButton(activity);
        TextView titleView = activity.findViewById(R.id.toolbarTitleText);
        titleView.setText(title);
    }

    private static void applyStatusBarStyle(AppCompatActivity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            // clear the no-limits and translucent bar flags:
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // let the window draw the system bar backgrounds so the status bar color applies
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }

        if (Build.VERSION.SDK_INT >= 29) {
            window.setStatusBarContrastEnforced(true);
        }
    }

    /**
     * Apply style to SystemBars, status and navigation bar.
     */
    public static void applySystemBarStyle(AppCompatActivity activity) {

        // The status step adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window also needs
        // before the navigation bar colour set next is drawn.
        applyStatusBarStyle(activity);
        applyNavigationBarStyle(activity);

    }

    public static void setupToolbar(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Fails fast with NullPointerException when the layout has no R.id.toolbar, instead of
        // installing a null action bar.
        Preconditions.checkNotNull(toolbar);
        activity.setSupportActionBar(toolbar);
    }

    public static void showUpButton(AppCompatActivity activity) {

        activity.findViewById(R.id.upHomeButton).setVisibility(View.VISIBLE);
        // The toolbar is installed only once; later calls reuse the existing support action bar.
        if (activity.getSupportActionBar() == null) {
            setupToolbar(activity);
        }

        activity.findViewById(R.id.upHomeButton).setOnClickListener(v -> {
            activity.finish();
        });
    }

    public static void showCloseButton(AppCompatActivity activity) {
        ImageButton closeButton = activity.findViewById(R.id.closeButton);
        closeButton.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(v -> activity.finish());
    }
}
