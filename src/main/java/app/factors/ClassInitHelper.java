/*
 * Class whose int constructor only delegates to a private constructor that does nothing.
 */
package app.factors;

public final class ClassInitHelper {
    public ClassInitHelper(int i) {
        this();
    }

    private ClassInitHelper() {
    }
}
