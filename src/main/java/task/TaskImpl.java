/*
 * Keeps a task's result, exception and completion flag under one lock and sends completion
 * callbacks through CompletionDispatcher objects on the main-thread executor. Listeners added
 * before completion wait in a list for notifyListeners; later ones are dispatched at once.
 */
package task;

import tasks.OnCompleteListener;
import tasks.Task;

import java.util.ArrayList;

public final class TaskImpl extends Task {

    public final Object lock = new Object();

    public Object result;
    public Exception exception;
    public boolean completed;
    public ArrayList listeners = new ArrayList();

    @Override
    public final void addOnCompleteListener(OnCompleteListener listener) {
        TaskExecutors.MainThreadExecutor executor = tasks.TaskExecutors.instance.mainExecutor;
        addListener(new CompletionDispatcher(executor, listener));
    }

    @Override
    public final TaskImpl addCompletionLatch(Latches.BlockingLatch latch) {
        TaskExecutors.MainThreadExecutor executor = tasks.TaskExecutors.instance.mainExecutor;
        addListener(new CompletionDispatcher(executor, latch, 1));
        return this;
    }

    @Override
    public final Exception getException() {
        Exception currentException;
        synchronized(lock) {
            currentException = exception;
        }

        return currentException;
    }

    /** @throws RuntimeException */
    @Override
    public final Object getResult() {
        // Checking exception first means a failed task never hands back a result, while an
        // incomplete task returns whatever result currently holds.
        Object currentResult;
        synchronized(lock) {
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            currentResult = result;
        }

        return currentResult;
    }

    @Override
    public final boolean isComplete() {
        boolean complete;
        synchronized(lock) {
            complete = completed;
        }

        return complete;
    }

    @Override
    public final boolean isSuccessful() {
        boolean successful;
        synchronized(lock) {
            successful = completed && exception == null;
        }

        return successful;
    }

    public final void addListener(CompletionDispatcher dispatcher) {
        boolean complete;
        synchronized(lock) {
            // isComplete re-enters the same lock, so the check and the queueing happen atomically,
            // and an already complete task is dispatched only after the lock is released.
            complete = isComplete();
            if (!complete) {
                listeners.add(dispatcher);
            }
        }

        if (complete) {
            dispatcher.dispatch(this);
        }

    }

    /**
     * Does not itself set completed, result or exception. It dispatches the queued listeners in
     * order under the lock, then drops the list. A throwing dispatch stops the loop and leaves the
     * list in place, with checked exceptions wrapped in RuntimeException.
     */
    public final void notifyListeners() {
        synchronized(lock) {
            ArrayList pending = listeners;
            int size = pending.size();

            for(int i = 0; i < size; ++i) {
                Object listener = pending.get(i);
                try {
                    ((CompletionDispatcher)listener).dispatch(this);

                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            listeners = null;
        }
    }
}
