/*
 * Abstract property reference that resolves to its reflected counterpart through h() and delegates
 * i() to it. c() touches the factory in t and returns this.
 */
package gd;

public abstract class n_2 extends p_2 implements kd.d_2 {
    public n_2() {}

    @Override
    public final kd.a_2 c() {
        t.a.getClass();
        return this;
    }

    @Override
    public final Object f(Object thisRef, Object value) {
        ((o_2) this).i();
        throw null;
    }

    public final void i() {
        if (h) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        }
        // Recursion continues through each distinct resolved reference and stops by throwing when
        // a reference resolves to itself.
        kd.a_2 reflected = h();
        // Without kotlin-reflect the reference resolves to itself.
        if (reflected == this) {
            throw new ed.a_2();
        }
        ((n_2) reflected).i();
    }

    public n_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
