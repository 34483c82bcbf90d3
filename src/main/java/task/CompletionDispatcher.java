/*
 * Posts a FlowTask to the main-thread executor when a task completes, filtered by a mode fixed at
 * construction. TaskImpl calls dispatch on completion, or at once if the task is already complete.
 */
package task;

import flow.FlowTask;
import tasks.OnCompleteListener;

import java.util.concurrent.Executor;

public final class CompletionDispatcher {

    public final int mode;
    public final Object lock = new Object();
    public final Executor executor;
    public final Object listener;

    public CompletionDispatcher(TaskExecutors.MainThreadExecutor executor, OnCompleteListener listener) {
        mode = 2;
        this.listener = listener;
        this.executor = executor;
    }

    public CompletionDispatcher(TaskExecutors.MainThreadExecutor executor, Latches.BlockingLatch latch, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.listener= latch;
                this.executor = executor;
                break;

            default:
                this.listener= latch;
                this.executor = executor;
        }
    }

    /**
     * Mode 0 posts code 7 only for an unsuccessful task, mode 1 posts code 8 only for a successful
     * one, and any other mode, such as the 2 set by the listener constructor, always posts code 6.
     * For example, a failed task under mode 1 posts nothing.
     */
    public final void dispatch(TaskImpl task) {
        switch (mode) {
            case 0:
                if (!task.isSuccessful()) {
                    this.executor.execute(new FlowTask(this, 7, task));
                }
                return;
            case 1:
                if (task.isSuccessful()) {
                    this.executor.execute(new FlowTask(this, 8, task));
                }
                return;
            default:
                this.executor.execute(new FlowTask(this, 6, task));
        }
    }
}
