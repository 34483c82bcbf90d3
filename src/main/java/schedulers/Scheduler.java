/*
 * Base for schedulers: a subclass supplies workers, and the methods here turn a task into a
 * one-shot or periodic run on a fresh worker. A one-shot run is wrapped so its worker is disposed
 * after the task. A periodic run is wrapped so that disposal or a failure disposes the worker.
 * Both time settings come from system properties read once at class load.
 */
package schedulers;

import flow.FlowRunnable;

import java.util.concurrent.TimeUnit;

import kc.i_2;

public abstract class Scheduler {
    public static final boolean USE_NANOTIME = Boolean.getBoolean("rx2.scheduler.use-nanotime");
    public static final long DRIFT_TOLERANCE_NANOS;

    static {
        // The property is in minutes; the default 15 becomes 900,000,000,000 ns.
        long toNanos = TimeUnit.MINUTES.toNanos(
                Long.getLong("rx2.scheduler.drift-tolerance", 15L)
        );
        DRIFT_TOLERANCE_NANOS = toNanos;
    }

    public abstract Worker createWorker();

    public dc.b_2 scheduleDirect(FlowRunnable task) {
        return this.schedule(task);
    }

    public dc.b_2 schedule(FlowRunnable task) {
        TimeUnit unit = TimeUnit.NANOSECONDS;
        // Each call creates its own worker, owned by the returned ScheduledRunnable, which
        // disposes it when the task ends or when the handle is disposed.
        Worker worker = this.createWorker();
        ScheduledRunnable runnable = new ScheduledRunnable(task, worker);
        worker.scheduleDelayed(runnable, 0L, unit);
        return runnable;
    }

    public dc.b_2 schedulePeriodicallyDirect(
            kc.d_2 task,
            long initialDelay,
            long period,
            TimeUnit unit
    ) {
        Worker worker = this.createWorker();
        SafeRunnable safeTask = new SafeRunnable(
                task,
                worker
        );
        dc.b_2 disposable = worker.schedulePeriodically(
                safeTask,
                initialDelay,
                period,
                unit
        );
        // When the worker hands back gc.c_2.INSTANCE, that value is returned unchanged; otherwise
        // callers get safeTask, whose disposal also disposes the worker.
        return disposable == gc.c_2.INSTANCE ? disposable : safeTask;
    }

    public static abstract class Worker implements dc.b_2 {
        public abstract dc.b_2 scheduleDelayed(
                Runnable runnable,
                long delay,
                TimeUnit timeUnit
        );

        public static long now(TimeUnit unit) {
            // Wall-clock milliseconds are used unless the use-nanotime property is true; either is
            // converted to the requested unit.
            return !Scheduler.USE_NANOTIME
                    ? unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    : unit.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
        }

        public void schedule(i_2 task) {
            scheduleDelayed(task, 0L, TimeUnit.NANOSECONDS);
        }

        public final dc.b_2 schedulePeriodically(
                Runnable runnable,
                long initialDelay,
                long period,
                TimeUnit unit
        ) {
            // outer is shared by the caller and the PeriodicTask; sequential, placed in it, later
            // receives the first scheduled handle.
            gc.e_2 sequential = new gc.e_2();
            gc.e_2 outer = new gc.e_2(0);
            outer.lazySet(sequential);

            long periodNanos = unit.toNanos(period);
            long now = now(TimeUnit.NANOSECONDS);
            long firstTime = unit.toNanos(initialDelay) + now;

            PeriodicTask periodicTask = new PeriodicTask(
                    this,
                    firstTime,
                    runnable,
                    now,
                    outer,
                    periodNanos
            );

            dc.b_2 disposable = scheduleDelayed(periodicTask, initialDelay, unit);
            // On gc.c_2.INSTANCE the value is returned as is and sequential is left unset.
            if (disposable == gc.c_2.INSTANCE) {
                return disposable;
            }

            sequential.b(disposable);
            return outer;
        }
    }
}
