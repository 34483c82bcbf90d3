/*
 * Builds two shared values at class load by handing four Callables to g.b.q.a_2, keeping the
 * results of the second and third calls in a and b. Each Callable returns an instance held by its
 * own nested holder class, and a() and b() pass the stored values through g.b.q.a_2 again on every
 * call.
 */
package g.b.r;

import g.b.o.g.n_2;
import g.b.o.g.o;

import java.util.concurrent.Callable;

public final class b_2 {
    static final g.b.e_2 a;
    static final g.b.e_2 b;

    static {
        g.b.q.a_2.e(new h_2());
        a = g.b.q.a_2.b(new b_3());
        b = g.b.q.a_2.c(new c_2());
        o.b();
        g.b.q.a_2.d(new f_2());
    }

    public static g.b.e_2 a() {
        return g.b.q.a_2.a(a);
    }

    public static g.b.e_2 b() {
        return g.b.q.a_2.b(b);
    }

    static final class b_3 implements Callable<g.b.e_2> {
        @Override
        public g.b.e_2 call() {
            // a_2 here is the nested class b_2.a_2, which hides the package-level interface of the
            // same name.
            return a_2.a;
        }
    }

    static final class h_2 implements Callable<g.b.e_2> {
        @Override
        public g.b.e_2 call() {
            return g_2.a;
        }
    }

    static final class f_2 implements Callable<g.b.e_2> {
        @Override
        public g.b.e_2 call() {
            return e_2.a;
        }
    }

    static final class c_2 implements Callable<g.b.e_2> {
        @Override
        public g.b.e_2 call() {
            return d_2.a;
        }
    }

    /**
     * Each holder's field is created when that holder class is first initialized, which happens
     * when the matching call() reads it.
     */
    static final class e_2 {
        static final g.b.e_2 a = new g.b.o.g.e_2();
    }

    static final class d_2 {
        static final g.b.e_2 a = new g.b.o.g.d_2();
    }

    static final class a_2 {
        static final g.b.e_2 a = new g.b.o.g.b_2();
    }

    static final class g_2 {
        static final g.b.e_2 a = new n_2();
    }
}
