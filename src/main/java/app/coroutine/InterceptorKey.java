/*
 * Stateless singleton key; only the identity of instance distinguishes it from other keys.
 */
package app.coroutine;

public final class InterceptorKey implements kotlin.coroutines.CoroutineContext.Key {

    public static final InterceptorKey instance = new InterceptorKey();

    private InterceptorKey() {
    }
}
