/*
 * Holds the settings for the OTP view and fills them from the app component's persistence as soon
 * as it is built. Keys never stored fall back to "#C9D800" for the bar, "#444444" for its
 * background, black for text, 50 for height and false for round corners. A client edits the public
 * fields and passes the object to setTokenViewProperties, which writes them back under the same
 * keys.
 */
package net.teldalix.did.otp_auth;

import android.content.Context;
import android.graphics.Color;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import net.teldalix.did.locator.AppComponentProvider;

/**
 * The client can set these properties to change the View which displays the One Time Password
 */
public class TokenViewProperties {
    public String FONT_COLOR = null;
    public String PROGRESS_BAR_COLOR = null;
    public String PROGRES_BAR_BACKGROUND_COLOR = null;
    public Integer PROGRESS_BAR_HEIGHT = null;

    public Boolean PROGRESS_BAR_ROUND_CORNERS = null;

    private Persistence persistence;


    public TokenViewProperties(Context context) {
        persistence = AppComponentProvider.provideAppComponent(context.getApplicationContext()).persistence();
        FONT_COLOR = loadFontColor();
        PROGRESS_BAR_COLOR = loadProgressBarColor();
        PROGRES_BAR_BACKGROUND_COLOR = loadProgressBarBackgroundColor();
        PROGRESS_BAR_HEIGHT = loadProgressBarHeight();
        PROGRESS_BAR_ROUND_CORNERS = loadProgressBarRoundCorners();

    }

    /**
     * Each loader reads persistence only while its field is null, which holds for every loader
     * during construction because all fields start null.
     */
    private String loadProgressBarColor() {
        if (PROGRESS_BAR_COLOR == null) {
            PROGRESS_BAR_COLOR = persistence.get("customColorProgressBar", "#C9D800");
        }
        return PROGRESS_BAR_COLOR;
    }

    private String loadProgressBarBackgroundColor() {
        if (PROGRES_BAR_BACKGROUND_COLOR == null) {
            PROGRES_BAR_BACKGROUND_COLOR = persistence.get("customColorBackgroundProgressBar", "#444444");
        }
        return PROGRES_BAR_BACKGROUND_COLOR;
    }

    private String loadFontColor() {
        if (FONT_COLOR == null) {
            // Color.BLACK is 0xFF000000, so this default is "ff000000" with no leading #, unlike
            // the other color defaults.
            FONT_COLOR = persistence.get("customColorText", Integer.toHexString(Color.BLACK));
        }
        return FONT_COLOR;
    }

    private boolean loadProgressBarRoundCorners() {
        if(PROGRESS_BAR_ROUND_CORNERS == null) {
            PROGRESS_BAR_ROUND_CORNERS = persistence.get("cornerRoundProgressBar", false);
        }
        return PROGRESS_BAR_ROUND_CORNERS;
    }

    /**
     * The stored or default Integer is unboxed to int on return and boxed again when the
     * constructor assigns it.
     */
    private int loadProgressBarHeight() {
        if (PROGRESS_BAR_HEIGHT == null) {
            PROGRESS_BAR_HEIGHT = persistence.get("customHeightProgressBar", 50);
        }
        return PROGRESS_BAR_HEIGHT;
    }



}
