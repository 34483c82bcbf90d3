package net.teldalix.authenticator.model;

import i.b.a.a_2;
import i.b.a.b_2;

/**
 * Enum AppIconsEnum
 *
 * <p>Enum representing various application icons</p>
 *
 **/
public enum AppIconsEnum {
    /**
     * Each id is a resource-style icon name. Ids must stay unique, or valueOf can only ever return
     * the first constant with a given id.
     */
    SOFT_OTP("ic_soft_otp"),
    OFFLINE_OTP("ic_offline_otp"),
    QR_AUTH("ic_qr_auth"),
    CHALLENGE_PUSH("auth_ic_challenge_push"),
    CHALLENGE_OTP("ic_challenge_otp");

    private final String id;

    AppIconsEnum(String id) {
        this.id = id;
    }

    /**
     * Returns the ID of the application icon
     *
     * @return String: The ID of the application icon
     */
    public final String getId() {
        return id;
    }


    /**
     * Single shared instance that holds the id lookup. Its argument is only used to pick this
     * constructor.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(a_2 marker) {
            this();
        }

        /**
         * Retrieves the application icon for the specified ID.
         *
         * @param id String: The ID of the application icon
         *
         * @return AppIconsEnum: The application icon for the specified ID, or SOFT_OTP if none matches
         */
        public final AppIconsEnum valueOf(String id) {
            b_2.b(id, "id");

            // Scans in declaration order and returns the first match. An unknown id falls back to
            // SOFT_OTP rather than failing.
            AppIconsEnum[] values = AppIconsEnum.values();
            int length = values.length;
            for (int i = 0; i < length; i++) {
                AppIconsEnum appIconsEnum = values[i];
                if (b_2.a((Object) appIconsEnum.getId(), (Object) id)) {
                    return appIconsEnum;
                }
            }
            return AppIconsEnum.SOFT_OTP;
        }
    }
}
