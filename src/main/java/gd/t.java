/*
 * Loads the Kotlin reflection factory by name once, when the class initialises. It keeps that
 * factory in a, or a plain u_2 if loading fails, and a() wraps classes in e_2.
 */
package gd;

public class t {
    public static final u_2 a;

    static {
        u_2 f;
        try {
            f = (u_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            f = null;
        }

        // Falls back to the plain factory when kotlin-reflect is absent.
        a = (f == null) ? new u_2() : f;
    }

    public static e_2 a(Class clazz) {
        a.getClass();
        return new e_2(clazz);
    }
}
