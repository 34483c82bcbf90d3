/*
 * Wraps a Runnable for posting to a Handler, so that it can be removed before it runs and so that
 * its errors go to ErrorHandler.
 */
package scheduler;

import android.os.Handler;

import disposables.Disposable;
import errors.ErrorHandler;

public final class ScheduledRunnable implements Runnable, Disposable {
    public final Handler handler;
    public final Runnable runnable;

    public ScheduledRunnable(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void dispose() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Throwable t) {
            // Catching every Throwable keeps a failing task from propagating into the Looper.
            ErrorHandler.report(t);
        }
    }
}
