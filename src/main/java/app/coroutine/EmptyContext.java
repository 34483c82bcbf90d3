/*
 * Shared empty context, reached only through instance because the constructor is private. Every
 * operation is an identity: get finds nothing, minusKey returns itself, fold returns the initial
 * value untouched, and plus returns the other context, so merging with it changes nothing.
 */
package app.coroutine;

import app.functional.p_2;
import reflection.bridge.j_2;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {

    public static final EmptyContext instance = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public final CoroutineContext minusKey(final ContextKey key) {
        j_2.e(key, "key");
        return this;
    }

    @Override
    public final ContextElement get(final ContextKey key) {
        j_2.e(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final Object fold(final Object operation, final p_2 combiner) {
        return operation;
    }

    @Override
    public final CoroutineContext plus(final CoroutineContext context) {
        j_2.e(context, "context");
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
