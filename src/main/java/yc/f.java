/*
 * Singleton with one fixed and one mutable static we.a_2 value.
 */
package yc;

public final class f {
    public static we.a_2 c;
    public static final f a = new f();
    public static final we.a_2 b = new we.a_2((Object) null, (Object) null, (Object) null);

    private f() {
    }
}
