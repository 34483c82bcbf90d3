package app.coroutine;

/**
 * Resumes suspended work and exposes the context it runs in.
 */
public interface Continuation {

    CoroutineContext getContext();

    void resumeWith(Object result);
}
