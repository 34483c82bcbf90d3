/*
 * Element type whose lookup key is fixed to the shared InterceptorKey singleton.
 */
package app.coroutine;

public interface Interceptor extends kotlin.coroutines.CoroutineContext.Element {

      InterceptorKey KEY = InterceptorKey.instance;
}
