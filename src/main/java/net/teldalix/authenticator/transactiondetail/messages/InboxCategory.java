/*
 * Maps each inbox transaction type number to the title, detail and confirm texts and the icon
 * shown for it. Each constant keeps a string key beside each resource id, and its text getters
 * pass both to a shared LocalizedStrings resolver. The resolver is filled in through the
 * application component while each constant is built, so the application instance must exist
 * before this enum is first touched.
 */
package net.teldalix.authenticator.transactiondetail.messages;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;
import net.teldalix.authenticator.application.AuthenticatorApplication;
import net.teldalix.did.common.transaction.TransactionInfo;

public enum InboxCategory {

    PUSH_ALERT(TransactionInfo.TransactionType.PUSH_ALERT.getValue(),
            R.string.title_inbox_alerts_i18n, "title_inbox_alerts_i18n",
            R.string.title_push_alert_i18n, "title_push_alert_i18n",
            0, "",
            R.drawable.auth_ic_inbox_alert_svg),
    PUSH_AUTHENTICATION(TransactionInfo.TransactionType.PUSH_AUTHENTICATION.getValue(),
            R.string.title_inbox_authentications_i18n, "title_inbox_authentications_i18n",
            R.string.title_push_authentication_detail_i18n, "title_push_authentication_detail_i18n",
            R.string.title_push_authentication_confirm_i18n, "title_push_authentication_confirm_i18n",
            R.drawable.auth_ic_inbox_push_svg),
    ;

    /**
     * Taken from TransactionInfo.TransactionType, and the only value fromType compares against.
     */
    private final int type;
    private final int titleResId;
    private final String titleKey;
    private final int detailResId;
    private final String detailKey;
    private final int confirmResId;
    private final String confirmKey;
    private final int iconResId;

    /**
     * Public so that InboxCategoryInjector.setResolver can assign it; every text getter reads it.
     */
    public LocalizedStrings resolver;

    InboxCategory(int type, int titleResId, String titleKey,
                  int detailResId, String detailKey,
                  int confirmResId, String confirmKey,
                  int iconResId) {
        this.type = type;
        this.titleResId = titleResId;
        this.titleKey = titleKey;
        this.detailResId = detailResId;
        this.detailKey = detailKey;
        this.confirmResId = confirmResId;
        this.confirmKey = confirmKey;
        this.iconResId = iconResId;
        // Enum constants are built once, when the class first loads, so this runs once per
        // constant and not on each lookup.
        AuthenticatorApplication.getInstance().appComponent.inject(this);
    }

    public static InboxCategory fromType(int type) {
        for (InboxCategory val : values()) {
            if (val.getType() == type) {
                return val;
            }
        }
        // A type with no matching constant ends in an AssertionError rather than a null, so
        // callers must pass only the listed types.
        throw new AssertionError();
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getType() {
        return type;
    }

    public String getConfirmTitle() {
        return resolver.getStringOrDefault(confirmKey, confirmResId);
    }

    public String getTitle() {
        // StringUtils.capitalize upper-cases only the first character, so a resolved "alerts"
        // becomes "Alerts" and the rest is left as it was.
        return org.apache.commons.lang3.StringUtils.capitalize(resolver.getStringOrDefault(titleKey, titleResId));
    }

    public String getDetail() {
        return resolver.getStringOrDefault(detailKey, detailResId);
    }
}
