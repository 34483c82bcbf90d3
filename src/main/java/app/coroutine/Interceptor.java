package app.coroutine;

public interface Interceptor extends ContextElement {

      /**
       * All interceptors are looked up under this one shared key.
       */
      InterceptorKey KEY = InterceptorKey.instance;
}
