/*
 * Helpers for tasks: await blocks for an awaitable off the main thread, and call runs a Callable
 * on the shared background pool and returns its task at once.
 */
package tasks;

import flow.FlowRunnable;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import task.CompletionDispatcher;
import task.Latches;
import task.TaskImpl;

public class Tasks {
    public static final Latches completionLock = new Latches();

    public static Object await(Awaitable awaitable) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("await must not be called on the UI thread");
            } else if (awaitable.isDone()) {
                if (awaitable.isSuccessful()) {
                    return awaitable.getResult();
                } else {
                    throw new ExecutionException(awaitable.getException());
                }
            } else {
                // Otherwise a latch is registered as the completion listener and the thread blocks
                // on it until it is released.
                Latches.BlockingLatch latch = new Latches.BlockingLatch();
                awaitable.addOnCompleteListener(latch).addListener(
                        new CompletionDispatcher(TaskExecutors.instance.mainExecutor, latch, 0)
                );

                latch.latch.await();
                if (awaitable.isSuccessful()) {
                    return awaitable.getResult();
                } else {
                    throw new ExecutionException(awaitable.getException());
                }
            }
        } catch (Throwable throwable) {
            // Every throwable, checked ones included, is rethrown unchanged through the unchecked
            // cast in rethrow.
            throw rethrow(throwable);
        }
    }

    public static TaskImpl call(Callable callable) {
        ThreadPoolExecutor executor = TaskExecutors.instance.backgroundExecutor;
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            executor.execute(new FlowRunnable(source, callable, 9, false));
        } catch (Exception exception) {
            // If the executor refuses the job, the task fails with that exception instead of it
            // escaping to the caller.
            source.setException(exception);
        }
        return source.task;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
