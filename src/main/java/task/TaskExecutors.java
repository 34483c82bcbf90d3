/*
 * Provides a shared main-thread executor and pool sizes derived from the processor count.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {

    public static final TaskExecutors SHARED = new TaskExecutors();

    /**
     * With 4 processors, CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
     */
    public static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
    public static final int MAX_POOL_SIZE  = CORE_POOL_SIZE * 2 - 1;

    public final MainThreadExecutor mainExecutor;

    public TaskExecutors() {
        mainExecutor = new MainThreadExecutor();
    }

    /** Runs every command on the main thread. */
    public static final class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable command) {
            // Posting means the command runs later, even when execute is called on the main
            // thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(command);
        }
    }
}
