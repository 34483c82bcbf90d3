/*
 * Maps numeric transaction status codes to a label, a text colour and an actionable flag for inbox
 * rows. Constants coded 1010 to 1015 are push authentication states and those coded 2010 to 2014
 * are push alert states. fromCode finds a constant by linear scan. Labels are translated at call
 * time through a translator that each constant receives while the enum class initializes, so the
 * application instance must exist before any constant is first used.
 */
package net.teldalix.authenticator.inbox;

import com.privelio.authenticator.R;

import localization.LocalizedStrings;
import net.teldalix.authenticator.application.AuthenticatorApplication;

public enum InboxStatus {
    NONE(0, 0, "0", 0, true),
    PUSH_ALERT_SEEN(2013, R.string.push_alert_seen, "inbox_option_push_approved_i18n", R.color.onyx, true),
    PUSH_ALERT_SENT(2010, R.string.push_alert_sent, "inbox_option_push_pending_i18n", R.color.strongRed, true),
    PUSH_ALERT_ARRIVED(2012, R.string.push_alert_arrived, "inbox_option_push_pending_i18n", R.color.strongRed, true),
    PUSH_ALERT_APPROVED(2014, R.string.inbox_option_push_approved_i18n, "inbox_option_push_approved_i18n", R.color.onyx, false),
    PUSH_ALERT_NOT_SENT(2011, R.string.push_alert_not_sent, "inbox_option_push_failed_i18n", R.color.onyx, false),
    PUSH_AUTHENTICATION_CONFIRMED(1010, R.string.inbox_option_push_approved_i18n, "inbox_option_push_approved_i18n", R.color.onyx, false),
    PUSH_AUTHENTICATION_DECLINED(1012, R.string.inbox_option_push_denied_i18n, "inbox_option_push_denied_i18n", R.color.onyx, false),
    PUSH_AUTHENTICATION_EXPIRED(1013, R.string.inbox_option_push_expired_i18n, "inbox_option_push_expired_i18n", R.color.onyx, false),
    PUSH_AUTHENTICATION_MAX_ATTEMPS(1014, R.string.push_authentication_attemps_exceeded, "inbox_option_push_failed_i18n", R.color.onyx, false),
    PUSH_AUTHENTICATION_FAILED(1015, R.string.inbox_option_push_failed_i18n, "inbox_option_push_failed_i18n", R.color.onyx, false),
    PUSH_AUTHENTICATION_PENDING(1011, R.string.inbox_option_push_pending_i18n, "inbox_option_push_pending_i18n", R.color.strongRed, true);

    private final int code;
    private final int labelRes;
    private final int colorRes;
    private final String labelKey;
    private final boolean actionable;
    /**
     * Public and mutable; assigned per constant by InboxStatusInjector during construction.
     */
    public LocalizedStrings translator;

    /**
     * Enum constructors run once, when the class is first initialized, so all twelve constants
     * request injection at that moment.
     */
    InboxStatus(int code, int labelRes, String labelKey, int colorRes, boolean actionable) {
        this.code = code;
        this.labelRes = labelRes;
        this.labelKey = labelKey;
        this.colorRes = colorRes;
        this.actionable = actionable;
        // Each constant receives its translator from the application component
        AuthenticatorApplication.getInstance().appComponent.inject(this);
    }

    public static InboxStatus fromCode(int code) {
        for (InboxStatus status : InboxStatus.values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        // An unknown code throws. For example, fromCode(1011) returns PUSH_AUTHENTICATION_PENDING,
        // while fromCode(1016) ends here.
        throw new AssertionError();
    }

    public String getLabel() {
        // Prefers the translated string for labelKey and falls back to the resource id.
        // PUSH_ALERT_SENT and PUSH_ALERT_ARRIVED share the pending key, so they show the same
        // translated text.
        return translator.getStringOrDefault(labelKey, labelRes);
    }

    public int getCode() {
        return code;
    }

    public int getColorRes() {
        return colorRes;
    }

    public boolean isActionable() { return actionable; }
}
