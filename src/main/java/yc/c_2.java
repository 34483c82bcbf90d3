/*
 * Base for an object that keeps the context it was built with, or takes it from the wrapped
 * object, and in o() releases whatever is stored in c. getContext passes the stored context to
 * j_2.b before returning it.
 */
package yc;

import reflection.bridge.j_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import nd.h_2;

import app.coroutine.i_2;

public abstract class c_2 extends a_2 {
    public transient wc.d_2 c;
    public final i_2 b;

    public c_2(wc.d_2 continuation, i_2 context) {
        super(continuation);
        this.b = context;
    }

    @Override
    public i_2 getContext() {
        i_2 context = this.b;
        j_2.b(context);
        return context;
    }

    @Override
    public void o() {
        wc.d_2 continuation = this.c;
        // Skipped when c is null or this object; otherwise c must be an sd.f or the cast throws
        // ClassCastException.
        if (continuation != null && continuation != this) {
            wc.g_2 element = getContext().f(wc.f.F);
            j_2.b(element);
            sd.f dispatched = (sd.f) continuation;
            AtomicReferenceFieldUpdater updater = sd.f.h;
            // Busy-wait while the field still holds the sd.a_2.c marker.
            while (updater.get(dispatched) == sd.a_2.c) {
            }
            Object current = updater.get(dispatched);
            h_2 cancellable;
            // Only an h_2 found in that field gets q() called; any other value is left alone.
            if (current instanceof h_2) {
                cancellable = (h_2) current;
            } else {
                cancellable = null;
            }
            if (cancellable != null) {
                cancellable.q();
            }
        }
        // Reset on every path, including when nothing was released.
        this.c = b_2.a;
    }

    /**
     * A null argument gives a null context, which getContext then hands to j_2.b.
     */
    public c_2(wc.d_2 continuation) {
        this(continuation, continuation != null ? continuation.getContext() : null);
    }
}
