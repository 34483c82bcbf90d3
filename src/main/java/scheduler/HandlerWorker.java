package scheduler;

import android.os.Handler;
import android.os.Message;

import disposables.Disposable;
import internal.EmptyDisposable;
import schedulers.Scheduler;

import java.util.concurrent.TimeUnit;

public final class HandlerWorker extends Scheduler.Worker {

    public final Handler handler;

    /**
     * Volatile so a dispose on another thread is seen by schedule.
     */
    public volatile boolean disposed;

    public HandlerWorker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");

        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);
        message.obj = this; // Used as token for batch disposal of this worker's runnables.

        // toMillis truncates, so delays under one millisecond post without delay.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        // Re-check disposed state for removing in case we were racing a call to dispose().
        if (disposed) {
            handler.removeCallbacks(scheduled);
            return EmptyDisposable.INSTANCE;
        }

        return scheduled;
    }

    @Override
    public void dispose() {
        disposed = true;
        // Removes only messages tagged with this worker, leaving other posts on the shared
        // handler.
        handler.removeCallbacksAndMessages(this /* token */);
    }
}
