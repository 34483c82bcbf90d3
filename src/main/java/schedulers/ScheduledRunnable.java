/*
 * Runs one task on a worker and disposes that worker once the task returns or throws, keeping the
 * running thread in runner while it executes.
 */
package schedulers;

import flow.FlowRunnable;

import mc.l_2;

public final class ScheduledRunnable implements dc.b_2, Runnable {
    public final Scheduler.Worker worker;
    public Thread runner;
    public final FlowRunnable task;

    public ScheduledRunnable(FlowRunnable task, Scheduler.Worker worker) {
        this.task = task;
        this.worker = worker;
    }

    @Override
    public final void a() {
        // On its own thread an executor-backed worker is shut down directly.
        if (this.runner == Thread.currentThread() && this.worker instanceof l_2) {
            l_2 executorWorker = (l_2) this.worker;
            if (!executorWorker.b) {
                executorWorker.b = true;
                executorWorker.a.shutdown();
            }
        } else {
            this.worker.a();
        }
    }

    @Override
    public final void run() {
        this.runner = Thread.currentThread();
        try {
            this.task.run();
        } finally {
            this.a();
            this.runner = null;
        }
    }
}
