/*
 * Determines the Android SDK level once, by reflection, so the code can run where android.os.Build
 * is missing; SdkIntHolder.sdkInt is null when the level cannot be read.
 */
package version;

import compat.AndroidThrowableStrategy;

public class SdkVersionAware extends AndroidThrowableStrategy {

    public static final class SdkIntHolder {
        public static final Integer sdkInt;

        static {
            new SdkIntHolder();
            Integer candidate;
            try {
                Class<?> buildClass = Class.forName("android.os.Build$VERSION");
                Object sdkIntObj = buildClass.getField("SDK_INT").get(null);
                if (sdkIntObj instanceof Integer) {
                    candidate = (Integer) sdkIntObj;
                } else {
                    candidate = null;
                }
            } catch (Throwable e) {
                candidate = null;
            }

            // Only a positive Integer is kept; a missing class, a non-Integer field or a value of
            // 0 all leave sdkInt null.
            if (candidate != null && candidate > 0) {
                sdkInt = candidate;
            } else {
                sdkInt = null;
            }
        }

        private SdkIntHolder() {}
    }

}
