/*
 * Key type that records the key it derives from, plus the converter that tryCast applies to an
 * element.
 */
package app.coroutine;

import app.functional.l_2;
import reflection.bridge.j_2;
import nd.s_2;

public abstract class AbstractContextKey implements ContextKey {

    public final l_2 safeCast;
    public final ContextKey topmostKey;

    public AbstractContextKey(ContextKey baseKey, l_2 safeCast) {
        j_2.e(baseKey, "baseKey");
        this.safeCast = safeCast;
        // A key built on another AbstractContextKey takes that key's topmostKey, so a chain of
        // derived keys shares one root base key.
        this.topmostKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topmostKey : baseKey;
    }

    public final ContextElement tryCast(s_2 element) {
        return (ContextElement) this.safeCast.g(element);
    }
}
