/*
 * Concrete subclass of n_2 that only passes its five constructor arguments through.
 */
package gd;

public final class o_2 extends n_2 {
    public o_2(Object receiver, Class clazz, String name, String signature, int flags) {
        super(receiver, clazz, name, signature, flags);
    }
}
