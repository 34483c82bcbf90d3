package com.selrelix.authenticator.model;

import reflection.bridge.g_2;
import reflection.bridge.j_2;

import t8.b_2;

import app.enumlist.a_2;

/**
 * Each constant carries an icon id; the ids are distinct, so a lookup by id finds at most one
 * constant.
 */
public enum AppIconsEnum {

    SOFT_OTP("ic_soft_otp"),
    QR_AUTH("ic_qr_auth");

    public static final Companion Companion = new Companion(null);

    /**
     * Built once from values() when the enum class loads.
     */
    private static final a_2 entries = b_2.h(AppIconsEnum.values());
    private final String id;

    /**
     * Creates an instance of AppIconsEnum.
     *
     * @param id the id
     */
    AppIconsEnum(String id) {
        this.id = id;
    }

    public static a_2 getEntries() {
        return entries;
    }

    /**
     * Gets id.
     *
     * @return The id
     */
    public final String getId() {
        return this.id;
    }

    /**
     * The type Companion.
     */
    public static final class Companion {
        /**
         * Creates an instance of Companion.
         *
         * @param marker the constructor marker, not used
         */
        public Companion(g_2 marker) {
            // The marker argument is ignored, so the null passed for Companion is accepted.
            this();
        }

        /**
         * Creates an instance of Companion.
         */
        private Companion() {
        }

        /**
         * Value of app icons enum.
         *
         * @param id the id
         * @return The app icons enum with the given id, or SOFT_OTP when none matches
         */
        public final AppIconsEnum valueOf(String id) {
            j_2.e(id, "id");
            Object obj = null;
            // Scans in declaration order and stops at the first match, e.g. "ic_qr_auth" gives
            // QR_AUTH.
            for (Object appIconsEnum : AppIconsEnum.getEntries()) {
                if (j_2.a(((AppIconsEnum) appIconsEnum).getId(), id)) {
                    obj = appIconsEnum;
                    break;
                }
            }
            AppIconsEnum appIconsEnum2 = (AppIconsEnum) obj;
            return appIconsEnum2 == null ? SOFT_OTP : appIconsEnum2;
        }
    }

}
