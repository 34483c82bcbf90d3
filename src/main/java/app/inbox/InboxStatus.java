/*
 * Maps numeric transaction status codes to a label key, a color resource and an open flag for the
 * inbox list. Codes in the 1000s are push-authentication states and codes in the 2000s are
 * push-alert states. NONE, the pending, sent, arrived and seen states are open, and every other
 * constant is not.
 */
package app.inbox;

import androidx.datastore.preferences.protobuf.t;

import com.selrelix.authenticator.application.AuthenticatorApplication;
import com.privelio.authenticator.R;

public enum InboxStatus {
    /**
     * Constructor order is code, color, label key, open. NONE uses code 0, color 0 and label key
     * "0".
     */
    NONE(0, 0, "0", true),
    PUSH_ALERT_SEEN(2013, R.color.primaryTextColor, "inbox_option_push_seen_i18n", true),
    PUSH_ALERT_SENT(2010, R.color.navbarsGradientStart, "inbox_option_push_pending_i18n", true),
    PUSH_ALERT_ARRIVED(2012, R.color.navbarsGradientStart, "inbox_option_push_pending_i18n", true),
    PUSH_ALERT_APPROVED(2014, R.color.primaryTextColor, "inbox_option_push_approved_i18n", false),
    PUSH_ALERT_NOT_SENT(2011, R.color.primaryTextColor, "inbox_option_push_failed_i18n", false),
    PUSH_AUTHENTICATION_CONFIRMED(1010, R.color.primaryTextColor, "inbox_option_push_approved_i18n", false),
    PUSH_AUTHENTICATION_DECLINED(1012, R.color.primaryTextColor, "inbox_option_push_denied_i18n", false),
    PUSH_AUTHENTICATION_EXPIRED(1013, R.color.primaryTextColor, "inbox_option_push_expired_i18n", false),
    PUSH_AUTHENTICATION_MAX_ATTEMPS(1014, R.color.primaryTextColor, "inbox_option_push_failed_i18n", false),
    PUSH_AUTHENTICATION_FAILED(1015, R.color.primaryTextColor, "inbox_option_push_failed_i18n", false),
    PUSH_AUTHENTICATION_PENDING(1011, R.color.navbarsGradientStart, "inbox_option_push_pending_i18n", true);

    public final int code;
    public final String labelKey;
    public final int colorRes;
    public final boolean open;
    public final t strings;

    InboxStatus(int code, int colorRes, String labelKey, boolean open) {
        this.code = code;
        this.labelKey = labelKey;
        this.colorRes = colorRes;
        this.open = open;
        // Each constant fetches the strings holder from the application component when the enum
        // initializes. AuthenticatorApplication.instance must therefore be set before any
        // InboxStatus is first used.
        this.strings = AuthenticatorApplication.instance.component.provideStrings();
    }

    /**
     * Linear search over all constants, so 1011 returns PUSH_AUTHENTICATION_PENDING. An unmatched
     * code throws AssertionError instead of returning null.
     */
    public static InboxStatus fromCode(int code) {
        for (InboxStatus inboxStatus : values()) {
            if (inboxStatus.code == code) {
                return inboxStatus;
            }
        }
        throw new AssertionError();
    }
}
