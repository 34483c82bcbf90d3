/*
 * Callback contract that exposes a coroutine context and accepts a result to resume with.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public interface Continuation {

    CoroutineContext getContext();

    void resumeWith(Object result);
}
