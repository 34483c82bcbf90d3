/*
 * Shows a time-based numeric code as a horizontal row of non-interactive wheels, one per digit,
 * stacked above a progress bar inside a vertical LinearLayout. The constructor looks up the
 * account's token configuration and, if one exists, calls setupView. setupView styles the bar from
 * shared-preference colours, sizes the wheels from the display width, and then starts a
 * TokenUpdater. The initial code comes from the current time step, and the updater gets the
 * seconds left in the current period along with the wheels and the bar.
 */
package com.selrelix.didm_auth.otp_auth.totp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.otp_auth.wheel_gui.WheelView;
import com.google.android.gms.internal.clearcut.s1_2;

import java.util.Calendar;
import java.util.TimeZone;

import adapters.WheelAdapter;
import di.AppComponentProvider;
import otp.TokenAccount;
import app.pairs.ContextPair;
import prefs.PreferenceStore;
import storage.PreferencesStore;
import timing.ClockSource;
import timing.TokenUpdater;

public class TokenView extends LinearLayout {
    private final ContextPair tokenStore;
    private final Context context;
    private final PreferenceStore preferences;
    private LinearLayout wheelLayout;
    private WheelView[] wheels;
    private ProgressBar progressBar;
    private ClockSource clock;
    private int displayWidth;
    private TokenAccount otpConfig;

    public TokenView(Context context, Account account, ContextPair tokenStore) {
        super(context);
        this.context = context;
        this.tokenStore = tokenStore;
        this.preferences = AppComponentProvider.get(context).preferenceStore();

        // Lookup and setup are skipped in the layout editor. A null configuration leaves the view
        // empty, with wheels, progressBar and otpConfig still null.
        if (!isInEditMode()) {
            TokenAccount otpConfig = this.tokenStore.second.tokenFor(account);
            if (otpConfig != null) {
                setupView(otpConfig);
            }
        }
    }

    /**
     * Tries Display.getSize first. If that method is missing at runtime, it falls back to the
     * older getWidth and getHeight.
     */
    private static Point getDisplaySize(Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }

        return point;
    }

    /**
     * Each wheel shows one cyclic item and is disabled, so the user cannot scroll it. It is added
     * to wheelLayout, which must already exist. getTextSize needs displayWidth and otpConfig to be
     * set already.
     */
    private WheelView createWheel(String bgColorText) {
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new WheelAdapter(context, getTextSize(), bgColorText));
        wheel.setVisibleItems(1);
        wheel.setCyclic(true);
        wheel.setInterpolator(new AccelerateDecelerateInterpolator());
        wheelLayout.addView(wheel);
        wheel.setEnabled(false);
        return wheel;
    }

    /**
     * Digit i of the token selects item i of the wheel, so the token needs at least as many
     * characters as there are wheels. A character like '7' selects item 7.
     */
    private void setTokenValues(String token) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setCurrentItem(Character.getNumericValue(token.charAt(i)));
        }
    }

    /**
     * Splits the width evenly across the digits. For example, a 1080 px display with 6 digits
     * gives 480 / 6 = 80, and a 360 px display gives 60.
     */
    public int getTextSize() {
        int maxSize = 50;
        // The display width used for sizing is capped at 480 pixels
        return (displayWidth > (maxSize / 5) * 48 ? ((maxSize / 5) * 48) / otpConfig.getDigits() :
                displayWidth / otpConfig.getDigits());
    }

    public void setupView(TokenAccount otpConfig) {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        wheelLayout = new LinearLayout(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progress);

        this.otpConfig = otpConfig;
        // The period is in seconds, so 30 becomes 30000 ms.
        this.otpConfig.setTimeoutMillis(otpConfig.getPeriod() * 1000);
        this.clock = new ClockSource();

        String colorProgressBar = ((PreferencesStore) preferences).sharedPreferences.getString("customColorProgressBar", "#C9D800");
        String colorBackgroundProgressBar = ((PreferencesStore) preferences).sharedPreferences.getString("customColorBackgroundProgressBar", "#444444");
        String colorTextPanelToken = ((PreferencesStore) preferences).sharedPreferences.getString("customColorText", Integer.toHexString(Color.BLACK));
        boolean roundProgressBar = ((PreferencesStore) preferences).sharedPreferences.getBoolean("cornerRoundProgressBar", false);
        int progressbarRadius = 0;
        int outlineProgressbarRadius = 0;

        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        if (roundProgressBar) {
            // With rounding enabled, a 1080 px wide screen gives a corner radius of 36.
            outlineProgressbarRadius = widthPixels / 30;
            progressbarRadius = widthPixels / 30;
        }

        float[] progressBarRadius = new float[]{progressbarRadius, progressbarRadius, progressbarRadius,
                progressbarRadius, progressbarRadius, progressbarRadius, progressbarRadius, progressbarRadius};
        float[] progressStrokeRadius = new float[]{outlineProgressbarRadius, outlineProgressbarRadius, outlineProgressbarRadius,
                outlineProgressbarRadius, outlineProgressbarRadius, outlineProgressbarRadius, outlineProgressbarRadius, outlineProgressbarRadius};

        //Set drawable for progress bar outline (default color: white)
        ShapeDrawable outlineProgressbar = new ShapeDrawable(new RoundRectShape(progressBarRadius, new RectF(), progressBarRadius));
        outlineProgressbar.getPaint().setStyle(Paint.Style.STROKE);
        outlineProgressbar.getPaint().setStrokeWidth(3);
        outlineProgressbar.getPaint().setColor(Color.parseColor("#ffffff"));

        //Set drawable for background progress bar (Default color: gray)
        ShapeDrawable backgroundProgressbar = new ShapeDrawable(new RoundRectShape(progressBarRadius, new RectF(), progressBarRadius));
        backgroundProgressbar.getPaint().setStyle(Paint.Style.FILL);

        // Split an optional alpha prefix off the background color, keeping the last six hex digits as RGB
        String sourceARGBAlpha = null;
        // For example, "#80FF0000" (length 9) gives alpha "80" = 128 and colour "#FF0000". An
        // 8-character "80FF0000" gives alpha "80" the same way. The default "#444444" (length 7)
        // matches neither branch and keeps its paint's default alpha. A value of two or fewer
        // characters becomes fully transparent black.
        if (colorBackgroundProgressBar.length() >= 8) {
            if (colorBackgroundProgressBar.length() == 8) {
                sourceARGBAlpha = colorBackgroundProgressBar.substring(0, Math.min(colorBackgroundProgressBar.length(), 2));
                // If the 8-character value starts with '#', for example "#1234567", the prefix
                // "#1" becomes "01".
                sourceARGBAlpha = sourceARGBAlpha.replace("#", "0");
            } else {
                sourceARGBAlpha = colorBackgroundProgressBar.substring(0, Math.min(colorBackgroundProgressBar.length(), 3));
                sourceARGBAlpha = sourceARGBAlpha.replace("#", "");
            }
            colorBackgroundProgressBar = "#" + colorBackgroundProgressBar.substring(colorBackgroundProgressBar.length() - 6);
        } else if (colorBackgroundProgressBar.length() <= 2) {
            sourceARGBAlpha = "00";
            colorBackgroundProgressBar = "#000000";
        }

        backgroundProgressbar.getPaint().setColor(Color.parseColor(colorBackgroundProgressBar));
        backgroundProgressbar.getPaint().setStrokeWidth(10);
        if (sourceARGBAlpha != null) {
            int value = Integer.parseInt(sourceARGBAlpha, 16);
            backgroundProgressbar.getPaint().setAlpha(value);
        }

        //Set drawable for progress bar (Default color: green)
        ShapeDrawable progessbar = new ShapeDrawable(new RoundRectShape(progressStrokeRadius, null, null));
        progessbar.getPaint().setStyle(Paint.Style.FILL);
        progessbar.getPaint().setColor(Color.parseColor(colorProgressBar));

        // The ClipDrawable reveals the fill from the left in proportion to the drawable level,
        // which the ProgressBar sets from its progress. The LayerDrawable draws the background
        // first, then the clipped fill, then the white outline on top.
        ClipDrawable progress = new ClipDrawable(progessbar, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable progressView = new LayerDrawable(new Drawable[]{backgroundProgressbar, progress, outlineProgressbar});
        // The array must be sized before createWheels fills it.
        wheels = new WheelView[otpConfig.getDigits()];

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = getDisplaySize(display);
        // displayWidth must be set before createWheels, because each wheel's text size is computed
        // from it.
        displayWidth = screenSize.x;

        progressBar.setProgressDrawable(progressView);
        // The bar spans the full width, and its height comes from a preference with a default of
        // 50 px.
        LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, ((PreferencesStore) preferences).sharedPreferences.getInt("customHeightProgressBar", 50));
        progressBar.setLayoutParams(progressParams);

        createWheels(colorTextPanelToken);
        setOrientation(LinearLayout.VERTICAL);

        addView(wheelLayout);
        addView(progressBar);

        // This runs last so the updater receives fully built wheels and a styled progress bar.
        startTokenUpdate();
    }

    private void createWheels(String colorTextPanelToken) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = createWheel(colorTextPanelToken);
        }
    }

    private void startTokenUpdate() {
        String secret = otpConfig.getSecret();
        int period = otpConfig.getPeriod();
        int digits = otpConfig.getDigits();
        // Current time step in GMT for the token period
        long timeStep = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() / 1000 / period;
        // The resulting string is read digit by digit in setTokenValues.
        String token = new s1_2(secret, digits).a(timeStep);
        setTokenValues(token);

        // Time already elapsed within the current period
        long currentPeriod = otpConfig.getPeriod();
        long now = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() / 1000;
        // This is now mod period. For example, now = 95 with period 30 gives 95 - 90 = 5, so 25
        // seconds remain in the period.
        long offset = now - now / currentPeriod * currentPeriod;
        // The updater receives the remaining seconds of the current period, together with the same
        // progress bar, configuration and wheels that this view shows.
        TokenUpdater tokenUpdater = new TokenUpdater(context, ((long) otpConfig.getPeriod()) - offset, progressBar, otpConfig, wheels);
        tokenUpdater.start();
    }
}
