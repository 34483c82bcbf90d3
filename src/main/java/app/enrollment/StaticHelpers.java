/*
 * Holds no state; the public constructor ignores its int argument and delegates to the private
 * no-argument one.
 */
package app.enrollment;

public final class StaticHelpers {
    private StaticHelpers() {
    }

    public StaticHelpers(int data) {
        this();
    }
}
