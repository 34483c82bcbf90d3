/*
 * Property reference base that keeps the flag h and defines equality, hashing and text from e(),
 * d, e and b. h() resolves the reflected form once and caches it in a.
 */
package gd;

public abstract class p_2 extends b_2 implements kd.e_2 {
    public final boolean h;

    public p_2() {
        this.h = false;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof p_2) {
            p_2 that = (p_2) other;
            // Equal objects match on e(), d and e, which are exactly the values hashCode combines,
            // so they always hash alike.
            return this.e().equals(that.e()) && this.d.equals(that.d) && this.e.equals(that.e) && j_2.a(this.b, that.b);
        } else if (other instanceof kd.e_2) {
            // A kd.e_2 that is not a p_2 is compared from its own side against h().
            return other.equals(this.h());
        } else {
            return false;
        }
    }

    public final kd.a_2 h() {
        if (h) {
            return this;
        } else {
            kd.a_2 result = this.a;
            // Resolved lazily and cached.
            if (result == null) {
                result = this.c();
                this.a = result;
            }

            return result;
        }
    }

    @Override
    public final int hashCode() {
        return (this.e().hashCode() * 31 + this.d.hashCode()) * 31 + this.e.hashCode();
    }

    @Override
    public final String toString() {
        kd.a_2 reflected = this.h();
        if (reflected != this) {
            return reflected.toString();
        } else {
            return "property " + this.d + " (Kotlin reflection is not available)";
        }
    }

    public p_2(Object receiver, Class owner, String name, String signature, int flags) {
        // Bit 0 of flags becomes the boolean passed to b_2; for example, flags 3 gives true and
        // flags 2 gives false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.h = false;
    }
}
