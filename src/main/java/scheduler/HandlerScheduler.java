/*
 * Runs tasks on the thread of one Android Handler: schedule posts a task immediately, and
 * createWorker hands the same Handler to a HandlerWorker. Each post is wrapped in a
 * ScheduledRunnable, which is returned so the pending post can be cancelled.
 */
package scheduler;

import android.os.Handler;
import android.os.Message;

import disposables.Disposable;
import flow.FlowTask;
import schedulers.Scheduler;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    public Disposable schedule(FlowTask run) {
        // Posted without delay.
        final TimeUnit unit = TimeUnit.NANOSECONDS;
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);

        handler.sendMessageDelayed(message, unit.toMillis(0L));
        return scheduled;
    }
}
