/*
 * Contract for a keyed set of context elements that supports lookup, removal by key, folding with
 * a combiner and merging with another context.
 */
package app.coroutine;

import app.functional.p_2;

public interface CoroutineContext {

    CoroutineContext minusKey(ContextKey key);

    ContextElement get(ContextKey key);

    Object fold(Object operation, p_2 combiner);

    CoroutineContext plus(CoroutineContext context);
}
