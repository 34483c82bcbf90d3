/*
 * Holds no state; the int constructor ignores its argument and delegates to the private
 * constructor.
 */
package app.enterurl;

public final class ConstructorMarker {
    public ConstructorMarker(int i) {
        this();
    }

    private ConstructorMarker() {}
}
