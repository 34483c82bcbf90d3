/*
 * Attaches one exception to another as suppressed, choosing the route by the Android SDK level,
 * which is read once by reflection when the nested class loads. Levels below 19 use the superclass
 * implementation; level 19 or later, and a level that could not be read, call
 * Throwable.addSuppressed directly.
 */
package compat;

public class AndroidThrowableStrategy extends kotlin.internal.PlatformImplementations {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Integer sdkInt = AndroidVersion.SDK_INT;
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception);
            return;
        }

        cause.addSuppressed(exception);
    }

    public static final class AndroidVersion {
        public static final Integer SDK_INT;

        private AndroidVersion() {
        }

        static {
            new AndroidVersion();
            Integer parsed;
            try {
                // Reflection keeps the class loadable off Android; any failure, such as a missing
                // class, leaves the level null.
                Object sdkIntField = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                parsed = (sdkIntField instanceof Integer) ? (Integer) sdkIntField : null;
            } catch (Throwable throwable) {
                parsed = null;
            }

            // Only a positive SDK level counts as a real Android runtime.
            if (parsed == null || !(parsed > 0)) {
                parsed = null;
            }

            SDK_INT = parsed;
        }
    }

}
