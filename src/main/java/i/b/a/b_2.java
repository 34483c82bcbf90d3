/*
 * Static null-check and equality helpers. Failed checks throw IllegalStateException or
 * IllegalArgumentException with the stack trace cut to start past this class's frames, and the
 * parameter check names the method that got the null.
 */
package i.b.a;

import java.util.Arrays;

public class b_2 {
    private b_2() {
    }

    private static String a(String argName) {
        // Frame of the method that received the null parameter
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        // Index 4 skips Thread.getStackTrace, this method, b(String) and b(Object, String).
        return "Parameter specified as non-null is null: method " + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + argName;
    }

    private static <T extends Throwable> T a(T e) {
        a(e, b_2.class.getName());
        return e;
    }

    // Drops every frame up to and including the last one of the given class
    static <T extends Throwable> T a(T e, String aClass) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        int length = stackTrace.length;
        int index = -1;
        // Keeps the last match: with frames [b_2, b_2, Caller, Main] index ends at 1 and the copy
        // starts at Caller; with no match index stays -1 and the whole trace is kept.
        for (int i = 0; i < length; i++) {
            if (aClass.equals(stackTrace[i].getClassName())) {
                index = i;
            }
        }
        e.setStackTrace(Arrays.copyOfRange(stackTrace, index + 1, length));
        return e;
    }

    public static void a(Object data, String message) {
        if (data == null) {
            IllegalStateException exception = new IllegalStateException(message + " must not be null");
            throw a(exception);
        }
    }

    /**
     * Two nulls are equal, a null and a non-null are not.
     */
    public static boolean a(Object first, Object second) {
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        }
    }

    public static void b(Object value, String paramName) {
        if (value == null) {
            // b(String) always throws, so the throw null below is not reached.
            b(paramName);
            throw null;
        }
    }

    private static void b(String paramName) {
        IllegalArgumentException e = new IllegalArgumentException(a(paramName));
        throw a(e);
    }
}
