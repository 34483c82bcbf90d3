/*
 * Singleton with a private constructor; its one instance is a, and toString returns a fixed
 * string.
 */
package i;

public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
