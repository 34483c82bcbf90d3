/*
 * Holds the shared executors: a background thread pool and the main-thread executor taken from
 * ExecutorDefaults, plus a direct executor that runs work on the calling thread.
 */
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import task.ExecutorDefaults;

public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();
    public final ThreadPoolExecutor backgroundExecutor;
    public final ExecutorDefaults.MainThreadExecutor mainExecutor;

    private TaskExecutors() {
        // With an unbounded queue the pool never grows past its core size; idle threads, core ones
        // included, end after one second.
        ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(
                ExecutorDefaults.CORE_POOL_SIZE,
                ExecutorDefaults.MAX_POOL_SIZE,
                1L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
        backgroundExecutor.allowCoreThreadTimeOut(true);
        this.backgroundExecutor = backgroundExecutor;
        this.mainExecutor = ExecutorDefaults.INSTANCE.mainExecutor;
        new DirectExecutor();
    }

    public static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    }
}
