/*
 * Runs a job again and again on a scheduler worker, computing each next run from a start time so
 * that delays do not add up. After each run it compares the shared holder with the disposed value,
 * and if they differ it schedules itself again and stores the new handle in that holder.
 */
package schedulers;

import java.util.concurrent.TimeUnit;

public final class PeriodicTask implements Runnable {
    public long count;
    public long lastRunTime;
    public final Object runnable;
    public final gc.e_2 sequential;
    public long startTimeNanos;
    public final long period;
    public final Scheduler.Worker worker;

    public PeriodicTask(
            Scheduler.Worker worker,
            long startTimeNanos,
            Runnable runnable,
            long lastRunTime,
            gc.e_2 sequential,
            long period
    ) {
        this.worker = worker;
        this.startTimeNanos = startTimeNanos;
        this.runnable = runnable;
        this.lastRunTime = lastRunTime;
        this.sequential = sequential;
        this.period = period;
    }

    @Override
    public final void run() {
        ((Runnable) this.runnable).run();
        gc.e_2 current = this.sequential;
        if ((dc.b_2) current.get() == gc.b_2.DISPOSED) {
            return;
        }

        TimeUnit unit = TimeUnit.NANOSECONDS;
        Scheduler.Worker localWorker = this.worker;
        long now = Scheduler.Worker.now(unit);
        long drift = Scheduler.DRIFT_TOLERANCE_NANOS;
        long last = this.lastRunTime;
        long localPeriod = this.period;
        long nextTime;

        // Within the drift tolerance the schedule stays aligned to the start time, otherwise it is rebased on now.
        if ((now + drift >= last) && (now < last + localPeriod + drift)) {
            // Example with the default 15-minute tolerance: start 5 s, period 2 s, last run 3 s
            // and now 5 s give count 1, next time 7 s and a delay of 2 s.
            long start = this.startTimeNanos;
            this.count++;
            nextTime = (count * localPeriod) + start;
        } else {
            // Here next is now plus period, and start moves back by period times count, so later
            // runs follow the new grid.
            nextTime = now + localPeriod;
            this.count++;
            this.startTimeNanos = nextTime - (localPeriod * count);
        }

        this.lastRunTime = now;

        current.b(
                localWorker.scheduleDelayed(this, nextTime - now, unit)
        );
    }
}
