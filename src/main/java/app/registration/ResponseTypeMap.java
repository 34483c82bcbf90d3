/*
 * Lookup table sized to the entries of EnumUtils.values(3) and filled at class load with 0→1, 2→2
 * and 1→3; any other index stays 0. Each store sits in its own try, so one failing store does not
 * skip the rest.
 */
package app.registration;

import enums.EnumUtils;

public abstract class ResponseTypeMap {
    public static final int[] indexMap = new int[EnumUtils.values(3).length];

    static {
        try {
            indexMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
            /* intentionally empty */
        }
        try {
            indexMap[2] = 2;
        } catch (NoSuchFieldError ignored) {
            /* intentionally empty */
        }
        try {
            indexMap[1] = 3;
        } catch (NoSuchFieldError ignored) {
            /* intentionally empty */
        }
    }
}
