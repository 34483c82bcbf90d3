/*
 * Adds a fixed arity, returned by b(), to c_2, and a toString that names the function interface.
 */
package yc;

import reflection.bridge.h_2;

public abstract class g_2 extends c_2 implements h_2 {
    public final int d;

    public g_2(int arity, wc.d_2 continuation) {
        super(continuation);
        this.d = arity;
    }

    @Override // gd.h_2
    public final int b() {
        return this.d;
    }

    @Override
    public final String toString() {
        if (a != null) {
            return super.toString();
        }
        String name = getClass().getGenericInterfaces()[0].toString();
        // Drop the "kotlin.jvm.functions." prefix from the interface name.
        if (name.startsWith("kotlin.jvm.functions.")) {
            // 21 is that prefix's length, so "kotlin.jvm.functions.Function2<A, B>" becomes
            // "Function2<A, B>".
            name = name.substring(21);
        }
        return name;
    }
}
