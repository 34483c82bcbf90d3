/*
 * Holds a single static check used before treating an object as a numbered function type.
 */
package gd;

public class v_2 {
    // Throws unless the object is a function of the given arity.
    public static void a(int tag, Object f) {
        // Null always passes. h_2 reports its arity through b(), fd.a_2, l_2, p_2 and q_2 count as
        // 0 to 3, and other uc.b_2 types count as -1, so an fd.l_2 with tag 2 fails.
        if (f != null && (!(f instanceof uc.b_2) || (f instanceof h_2 ? ((h_2) f).b()
                : f instanceof fd.a_2 ? 0
                : f instanceof fd.l_2 ? 1 : f instanceof fd.p_2 ? 2 : f instanceof fd.q_2 ? 3 : -1) != tag)) {
            String name = "kotlin.jvm.functions.Function" + tag;
            String message = f.getClass().getName() + " cannot be cast to " + name;
            ClassCastException e = new ClassCastException(message);
            j_2.f(e, v_2.class.getName());
            throw e;
        }
    }
}
