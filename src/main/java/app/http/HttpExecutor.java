/*
 * Runs one HTTP task on the thread pool held by the ExecutorManager singleton and blocks the
 * caller until that task's HttpResponse is ready. Each of the three methods follows the same
 * steps: make sure the shared executor field holds a fixed-size ThreadPoolExecutor, submit one
 * Callable, call shutdown on the shared executor, then wait on the Future. The executor field on
 * the singleton is state shared by every call, and each call may read it, replace it or shut it
 * down.
 */
package app.http;

import app.response.HttpResponse;
import app.threading.ExecutorManager;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpExecutor {

    /**
     * Takes a ready-built task, so the caller picks its kind and arguments; an exception thrown
     * inside the task reaches the caller wrapped in ExecutionException, and InterruptedException
     * is thrown if the waiting thread is interrupted.
     */
    public static HttpResponse execute(RequestTask task) throws InterruptedException, ExecutionException {
        ExecutorManager manager = ExecutorManager.getInstance();
        if (manager.executor != null) {
            int poolSize;
            // Core and maximum size are both corePoolSize, because the assignment inside the
            // argument list passes the same value twice; with an unbounded LinkedBlockingQueue,
            // tasks beyond that many threads wait in the queue instead of starting new threads.
            manager.executor = new ThreadPoolExecutor(poolSize = ExecutorManager.corePoolSize, poolSize,
                    ExecutorManager.keepAliveTime.longValue(), TimeUnit.SECONDS,
                    new LinkedBlockingQueue(), manager.threadFactory);
        }
        Future future = manager.executor.submit(task);
        ExecutorManager shutdownManager = ExecutorManager.getInstance();
        // Makes sure shutdown below is never called on a null executor.
        if (shutdownManager.executor == null) {
            int poolSize;
            shutdownManager.executor = new ThreadPoolExecutor(poolSize = ExecutorManager.corePoolSize, poolSize,
                    ExecutorManager.keepAliveTime.longValue(), TimeUnit.SECONDS,
                    new LinkedBlockingQueue(), shutdownManager.threadFactory);
        }
        // shutdown refuses new submissions but lets the task already submitted run to the end, so
        // the Future below still completes.
        shutdownManager.executor.shutdown();
        // Blocks until the task returns; the unchecked cast expects the task's result to be an
        // HttpResponse.
        return (HttpResponse) future.get();
    }

    public final HttpResponse fetch(HttpURLConnection conn) throws InterruptedException, ExecutionException {
        // Wraps the open connection in a ConnectionTask with kind 0 and runs it through the same
        // submit, shutdown and wait steps as execute.
        ConnectionTask task = new ConnectionTask(this, 0, conn);
        ExecutorManager manager = ExecutorManager.getInstance();
        if (manager.executor != null) {
            int poolSize;
            manager.executor = new ThreadPoolExecutor(poolSize = ExecutorManager.corePoolSize, poolSize,
                    ExecutorManager.keepAliveTime.longValue(), TimeUnit.SECONDS,
                    new LinkedBlockingQueue(), manager.threadFactory);
        }
        Future future = manager.executor.submit(task);
        ExecutorManager shutdownManager = ExecutorManager.getInstance();
        if (shutdownManager.executor == null) {
            int poolSize;
            shutdownManager.executor = new ThreadPoolExecutor(poolSize = ExecutorManager.corePoolSize, poolSize,
                    ExecutorManager.keepAliveTime.longValue(), TimeUnit.SECONDS,
                    new LinkedBlockingQueue(), shutdownManager.threadFactory);
        }
        shutdownManager.executor.shutdown();
        return (HttpResponse) future.get();
    }

    public final HttpResponse post(HttpURLConnection conn, String payload) throws InterruptedException, ExecutionException {
        // Kind 0 selects the branch of RequestTask.call that sends payload as a POST body and
        // reads the reply only for a 2xx status.
        RequestTask task = new RequestTask(this, conn, payload, 0);
        ExecutorManager manager = ExecutorManager.getInstance();
        if (manager.executor != null) {
            int poolSize;
            manager.executor = new ThreadPoolExecutor(poolSize = ExecutorManager.corePoolSize, poolSize,
                    ExecutorManager.keepAliveTime.longValue(), TimeUnit.SECONDS,
                    new LinkedBlockingQueue(), manager.threadFactory);
        }
        Future future = manager.executor.submit(task);
        ExecutorManager shutdownManager = ExecutorManager.getInstance();
        if (shutdownManager.executor == null) {
            int poolSize;
            shutdownManager.executor = new ThreadPoolExecutor(poolSize = ExecutorManager.corePoolSize, poolSize,
                    ExecutorManager.keepAliveTime.longValue(), TimeUnit.SECONDS,
                    new LinkedBlockingQueue(), shutdownManager.threadFactory);
        }
        shutdownManager.executor.shutdown();
        return (HttpResponse) future.get();
    }
}
